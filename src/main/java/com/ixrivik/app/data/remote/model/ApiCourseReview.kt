package com.ixrivik.app.data.remote.model

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.domain.model.CourseReview
import com.ixrivik.app.domain.model.CourseReviewer
import java.util.Date

data class ApiCourseReview(
    @SerializedName("id") val id: Int?,
    @SerializedName("course_id") val courseId: Int?,
    @SerializedName("title") val title: String?,
    @SerializedName("comments") val comments: String?,
    @SerializedName("created_at") val createdAt: Date?,
    @SerializedName("course_rating") val courseRating: Float?,
    @SerializedName("is_verified") val isVerified: Boolean?,
    @SerializedName("provider") val provider: ApiProvider?,
    @SerializedName("reviewer") val reviewer: ApiCourseReviewer?,
    @SerializedName("photos") val photos: List<ApiReviewPhoto>?,
    @SerializedName("videos") val videos: List<ApiReviewVideo>?
) {
    /**
     * Missing ids become -1, missing text becomes empty, and a missing date becomes the time of
     * mapping. Rating, provider, photos and videos stay null when absent.
     */
    fun toDomain(): CourseReview {
        return CourseReview(
            id ?: -1,
            courseId ?: -1,
            title ?: "",
            comments ?: "",
            createdAt ?: Date(),
            courseRating,
            isVerified == true,
            provider?.toDomain(),
            reviewer?.toDomain() ?: CourseReviewer("", null, listOf()),
            photos?.mapNotNull { it.toDomain() }?.toCollection(arrayListOf()),
            videos?.map { it.toDomain() }?.toCollection(arrayListOf()),
        )
    }
}
