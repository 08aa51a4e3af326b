package com.ixrivik.app.repository

import com.ixrivik.app.data.local.room.LocalDatabase
import com.ixrivik.app.data.remote.ApiService
import com.ixrivik.app.device.local.toLocal
import com.ixrivik.app.domain.model.MembershipBanner
import com.ixrivik.app.util2.Resource
import io.reactivex.Completable
import io.reactivex.Single

class MembershipBannerRepositoryImpl(
    private val api: ApiService,
    private val db: LocalDatabase
) : BannerRepository {

    /**
     * Observes the presence of a membership banner.
     */
    override fun observeMembershipBanner(): Single<Resource<MembershipBanner>> {
        // Reads the cached row with id "membership". When no row exists, toSingle turns the empty
        // result into Resource(null) instead of an error.
        return db
            .bannerDao()
            .getRateById("membership")
            .map(MembershipBannerMapper)
            .toSingle(Resource(null))
    }

    /**
     * Downloads all banners from the API endpoint.
     */
    override fun refreshBanners(): Completable {
        // Deletion only runs after a response arrives, so a failed fetch leaves the existing cache
        // untouched.
        return api
            .fetchBanners()
            .flatMapCompletable { bannerResponse ->

                // Delete all banners from cache
                val deleteMembershipBanner = db.bannerDao().deleteAllRates()

                // Insert banners from API
                val insertMembershipBanner = bannerResponse.banners
                    .map { it.toLocal() }
                    .let { db.bannerDao().insertRates(it) }

                // Clear the cache first, then insert
                deleteMembershipBanner.andThen(insertMembershipBanner)
            }
    }
}
