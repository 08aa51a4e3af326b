/*
 * Declares reading the cached membership banner and refreshing banners as reactive operations.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.domain.model.MembershipBanner
import com.ixrivik.app.util2.Resource
import io.reactivex.Completable
import io.reactivex.Single

interface BannerRepository {
    fun observeMembershipBanner(): Single<Resource<MembershipBanner>>

    fun refreshBanners(): Completable
}
