/*
 * Room entity for the affiliate's app-version requirements, release notes, store link and
 * per-review photo and video limits.
 */
package com.ixrivik.app.device.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Rows built without an id all get primary key 1, and storeUrl is the only column that may be
 * null.
 */
@Entity(tableName = "affiliates")
data class AffiliateInfo(
    @PrimaryKey @ColumnInfo(name = "affiliate_id") val id: Int = 1,
    @ColumnInfo(name = "min_app_version") val minAppVersionRequired: String,
    @ColumnInfo(name = "current_app_version") val currentAppVersion: String,
    @ColumnInfo(name = "release_notes") val releaseNotes: String,
    @ColumnInfo(name = "store_url") val storeUrl: String?,
    @ColumnInfo(name = "max_course_review_photos") val maxCourseReviewPhotos: Int,
    @ColumnInfo(name = "max_course_review_videos") val maxCourseReviewVideos: Int
)
