/*
 * Wraps the single "course" object of the response body, declared non-null.
 */
package com.ixrivik.app.data.remote.responses

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.data.remote.model.ApiCourse

data class CourseDetailResponse(
    @SerializedName("course")
    val course: ApiCourse
)
