/*
 * Holds current conditions for one place, with today's high and low and the city, country and
 * state, as Gson parses them from the remote JSON. It copies them unchanged into
 * ForecastHighlights.
 */
package com.ixrivik.app.data.remote.model

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.domain.model.ForecastHighlights

data class ApiForecastHighlights(
    @SerializedName("summary")
    val summary: String?,
    @SerializedName("temp_current")
    val tempCurrent: Int?,
    @SerializedName("temp_feels_like")
    val tempFeelsLike: Int?,
    @SerializedName("temp_today_high")
    val tempTodayHigh: Int?,
    @SerializedName("temp_today_low")
    val tempTodayLow: Int?,
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("wind_speed")
    val windSpeed: Int?,
    @SerializedName("wind_direction")
    val windDirection: String?,
    @SerializedName("city")
    val city: String?,
    @SerializedName("country")
    val country: String?,
    @SerializedName("city_id")
    val cityId: Int?,
    @SerializedName("state")
    val state: String?
) {
    /**
     * Copies all twelve fields by position and keeps nulls. Reordering them, for example swapping
     * tempTodayHigh and tempTodayLow, would still compile wherever the matching parameters share a
     * type.
     */
    fun toDomain(): ForecastHighlights =
        ForecastHighlights(
            summary,
            tempCurrent,
            tempFeelsLike,
            tempTodayHigh,
            tempTodayLow,
            icon,
            windSpeed,
            windDirection,
            city,
            country,
            cityId,
            state
        )
}
