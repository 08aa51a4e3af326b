/*
 * Contract for deep links: it fetches a course review share link, parses incoming links, clears
 * the current link and streams the links that were parsed.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.domain.model.DeepLink
import com.ixrivik.app.domain.model.UtmParameters
import com.ixrivik.app.util2.Resource
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

interface DeepLinkRepository {

    fun fetchCourseReviewShortLink(courseReviewId: Int): Single<String>
    fun clearDeepLink(): Completable
    fun parseUtmLink(link: String): Single<Resource<UtmParameters>>
    fun observeDeepLinks(): Flowable<Resource<DeepLink>>
}
