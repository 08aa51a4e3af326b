/*
 * Maps the single "course_review" object onto courseReview, which is declared non-null.
 */
package com.ixrivik.app.data.remote.responses

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.data.remote.model.ApiCourseReview

data class CourseReviewDetailsResponse(
    @SerializedName("course_review")
    val courseReview: ApiCourseReview
)
