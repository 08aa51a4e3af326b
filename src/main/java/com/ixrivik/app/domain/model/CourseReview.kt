/*
 * Holds one review, tied to its course by courseId; rating, provider, photos and videos may be
 * absent.
 */
package com.ixrivik.app.domain.model

import java.util.Date

data class CourseReview(
    val id: Int,
    val courseId: Int,
    val title: String,
    val comments: String,
    val createdAt: Date,
    val rating: Float?,
    val isVerified: Boolean,
    val provider: Provider?,
    val reviewer: CourseReviewer,
    val photos: List<RemoteImage>?,
    val videos: List<RemoteVideo>?,
)
