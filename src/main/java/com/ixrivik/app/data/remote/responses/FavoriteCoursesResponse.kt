/*
 * Maps the "courses" array onto a non-null list of course models.
 */
package com.ixrivik.app.data.remote.responses

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.data.remote.model.ApiCourse

data class FavoriteCoursesResponse(
    @SerializedName("courses")
    val courses: List<ApiCourse>
)
