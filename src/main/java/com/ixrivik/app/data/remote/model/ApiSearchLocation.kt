package com.ixrivik.app.data.remote.model

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.domain.model.GpsLocation
import com.ixrivik.app.domain.model.SearchLocation

class ApiSearchLocation(
    @SerializedName("id") val id: Int,
    @SerializedName("slug") val slug: String,
    @SerializedName("label") val label: String,
    @SerializedName("type") val type: String,
    @SerializedName("latitude") val latitude: Double? = null,
    @SerializedName("longitude") val longitude: Double? = null,
) {
    /**
     * A missing latitude or longitude becomes 0.0, so the domain location always has both numbers.
     */
    fun toDomain() = SearchLocation(
        id = id,
        slug = slug,
        label = label,
        type = type,
        location = GpsLocation(latitude ?: 0.0, longitude ?: 0.0)
    )
}
