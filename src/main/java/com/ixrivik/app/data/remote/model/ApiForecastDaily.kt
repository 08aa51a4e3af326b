/*
 * Holds one day of a forecast as Gson parses it and copies it field by field into ForecastDaily.
 */
package com.ixrivik.app.data.remote.model

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.domain.model.ForecastDaily

/**
 * Every property is a nullable var, so an absent JSON key stays null.
 */
data class ApiForecastDaily(
    @SerializedName("day")
    var day: String?,
    @SerializedName("temp_high")
    var tempHigh: Int?,
    @SerializedName("temp_low")
    var tempLow: Int?,
    @SerializedName("icon")
    var icon: String?,
    @SerializedName("wind_speed")
    var windSpeed: Int?,
    @SerializedName("wind_direction")
    var windDirection: String?
) {
    fun toDomain(): ForecastDaily =
        ForecastDaily(
            day,
            tempHigh,
            tempLow,
            icon,
            windSpeed,
            windDirection
        )
}
