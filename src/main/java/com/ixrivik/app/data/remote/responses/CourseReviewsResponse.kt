/*
 * Reads a nullable total from "course_review_count" and a nullable list from "course_reviews"; the
 * total comes from the JSON rather than from the list size.
 */
package com.ixrivik.app.data.remote.responses

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.data.remote.model.ApiCourseReview

data class CourseReviewsResponse(
    @SerializedName("course_review_count")
    val totalCount: Int?,

    @SerializedName("course_reviews")
    val courseReviews: List<ApiCourseReview>?
)
