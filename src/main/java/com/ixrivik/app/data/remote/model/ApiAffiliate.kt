/*
 * Gson-mapped app configuration (build versions, release notes, store link and review media
 * limits) that toLocal() turns into the device-side AffiliateInfo.
 */
package com.ixrivik.app.data.remote.model

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.device.local.AffiliateInfo

data class ApiAffiliate(
    @SerializedName("android_build_min") val minAppVersionRequired: String,
    @SerializedName("android_build_cur") val currentAppVersion: String,
    @SerializedName("android_release_notes") val releaseNotes: String,
    @SerializedName("store_url") val storeUrl: String?,
    @SerializedName("max_course_review_photos") val maxCourseReviewPhotos: Int?,
    @SerializedName("max_course_review_videos") val maxCourseReviewVideos: Int?
) {
    /**
     * Nullable media limits fall back to fixed defaults when the server omits them: photos become
     * 5 and videos 1, while every other field passes through unchanged.
     */
    fun toLocal(): AffiliateInfo = AffiliateInfo(
        minAppVersionRequired = minAppVersionRequired,
        currentAppVersion = currentAppVersion,
        releaseNotes = releaseNotes,
        storeUrl = storeUrl,
        maxCourseReviewPhotos = maxCourseReviewPhotos ?: 5,
        maxCourseReviewVideos = maxCourseReviewVideos ?: 1
    )
}
