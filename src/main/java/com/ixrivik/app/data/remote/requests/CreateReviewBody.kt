/*
 * Gson request body for a course review with rating, title, and optional comments and media.
 */
package com.ixrivik.app.data.remote.requests

import com.google.gson.annotations.SerializedName

/**
 * The id lists go out as videos_uuids and photos_uuids.
 */
data class CreateReviewBody(
    @SerializedName("course_id")
    val courseId: Int,
    @SerializedName("course_rating")
    val courseRating: Float,
    @SerializedName("title")
    val title: String,
    @SerializedName("comments")
    val comments: String?,
    @SerializedName("videos_uuids")
    val videosIds: List<String>?,
    @SerializedName("photos_uuids")
    val photosIds: List<String>?
)
