/*
 * Immutable settings holding version strings, release notes, an optional store URL and review
 * photo and video limits.
 */
package com.ixrivik.app.domain.model

data class Affiliate(
    val minAppVersionRequired: String,
    val currentAppVersion: String,
    val releaseNotes: String,
    val storeUrl: String?,
    val maxCourseReviewPhotos: Int,
    val maxCourseReviewVideos: Int
)
