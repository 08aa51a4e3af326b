/*
 * Holds a short booking record from the API and converts it to the domain BookingSummary.
 */
package com.ixrivik.app.data.remote.model

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.domain.model.BookingSummary

data class ApiBookingSummary(
    @SerializedName("id") val id: Int,
    @SerializedName("datetime") val date: ApiLocalDateTime,
    @SerializedName("course_name") val courseName: String?,
) {
    /**
     * Only the date needs converting. A null courseName passes through as null.
     */
    fun toDomain(): BookingSummary = BookingSummary(
        id = id,
        date = date.toDomain(),
        courseName = courseName,
    )
}
