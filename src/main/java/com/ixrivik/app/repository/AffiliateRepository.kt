/*
 * Declares refreshing affiliate data and reading its store URL and a pair of review limits, all as
 * RxJava types.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.util2.Resource
import io.reactivex.Completable
import io.reactivex.Single

interface AffiliateRepository {
    fun refreshAffiliate(): Completable
    fun getStoreUrl(): Single<Resource<String>>
    fun getReviewLimits(): Single<Pair<Int, Int>>
}
