/*
 * Carries one city from "city" and its courses from "courses"; only the course list is declared
 * nullable.
 */
package com.ixrivik.app.data.remote.responses

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.data.remote.model.ApiCity
import com.ixrivik.app.data.remote.model.ApiCourse

data class CityDetailResponse(
    @SerializedName("courses")
    val courses: List<ApiCourse>?,
    @SerializedName("city")
    val city: ApiCity
)
