/*
 * Plain data holder for version requirements, release notes, store link and review media limits;
 * unlike the other local classes here, it carries no Room annotations.
 */
package com.ixrivik.app.device.local

data class LocalAffiliate(
    val id: Int = 1,
    val minAppVersionRequired: String,
    val currentAppVersion: String,
    val releaseNotes: String,
    val storeUrl: String?,
    val maxCourseReviewPhotos: Int,
    val maxCourseReviewVideos: Int
)
