/*
 * Holds one city record parsed by Gson from the API's snake_case keys and converts it to the
 * domain City, filling gaps with fixed defaults.
 */
package com.ixrivik.app.data.remote.model

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.domain.model.City
import com.ixrivik.app.domain.model.GpsLocation

data class ApiCity (
    @SerializedName("id")
    val id: Int,
    @SerializedName("slug")
    val slug: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("full_name")
    val fullName: String?,
    @SerializedName("latitude")
    val latitude: Double?,
    @SerializedName("longitude")
    val longitude: Double?,
    @SerializedName("is_favorite")
    val isFavorite: Boolean?,
    @SerializedName("symbol")
    val symbol: String?,
    @SerializedName("currency")
    val currency: String?,
    @SerializedName("show_symbol")
    val showSymbol: Boolean?,
    @SerializedName("alert_id")
    private var alertId: Int?
) {
    fun toDomain(): City {
        // A location is built only when both coordinates are present, so a lone latitude gives
        // null; missing currency gives "$" and "USD", missing showSymbol gives true, missing
        // isFavorite gives false, and alertId passes through even when null.
        return City(
            id = id,
            slug = slug ?: "",
            name = name ?: "",
            fullName = fullName ?: "",
            location = if (latitude != null && longitude != null) GpsLocation(latitude, longitude) else null,
            currencySymbol = symbol ?: "$",
            currencyCode = currency ?: "USD",
            showSymbol = showSymbol ?: true,
            isFavorite = isFavorite ?: false,
            alertId = alertId
        )
    }

}
