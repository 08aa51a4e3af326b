/*
 * Fetches affiliate details from the API into the local database, then serves the store URL and
 * review limits from that stored record rather than from the network.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.data.local.room.LocalDatabase
import com.ixrivik.app.data.remote.ApiService
import com.ixrivik.app.device.local.AffiliateInfo
import com.ixrivik.app.util2.Resource
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function

class AffiliateRepositoryImpl(
    private val apiService: ApiService,
    private val database: LocalDatabase
) : AffiliateRepository {
    /**
     * The response's affiliate is converted with toLocal and written via insertCart, and the
     * Completable finishes when that write does.
     */
    override fun refreshAffiliate(): Completable = apiService.fetchAffiliateDetails()
        .flatMapCompletable { response ->
            database.advancedFilterDao().insertCart(response.affiliate.toLocal())
        }

    /**
     * refreshAffiliate writes the record that this read and getReviewLimits map, and storeUrl is
     * wrapped in Resource.
     */
    override fun getStoreUrl(): Single<Resource<String>> = database.advancedFilterDao().getAllCarts()
        .map(StoreUrlMapper)

    override fun getReviewLimits(): Single<Pair<Int, Int>> = database.advancedFilterDao().getAllCarts()
        .map(ReviewLimitsMapper)

    private object StoreUrlMapper : Function<AffiliateInfo, Resource<String>> {
        override fun apply(affiliate: AffiliateInfo) = Resource(affiliate.storeUrl)
    }

    /**
     * The pair is ordered photos first and videos second, so first is maxCourseReviewPhotos and
     * second is maxCourseReviewVideos.
     */
    private object ReviewLimitsMapper : Function<AffiliateInfo, Pair<Int, Int>> {
        override fun apply(it: AffiliateInfo) =
            Pair(
                it.maxCourseReviewPhotos,
                it.maxCourseReviewVideos
            )
    }
}
