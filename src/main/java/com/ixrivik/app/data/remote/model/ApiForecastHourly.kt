/*
 * Holds one hour of a forecast as Gson parses it and copies it unchanged into ForecastHourly.
 */
package com.ixrivik.app.data.remote.model

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.domain.model.ForecastHourly

data class ApiForecastHourly(
    @SerializedName("hour")
    var hour: String?,
    @SerializedName("temp")
    var temp: Int?,
    @SerializedName("icon")
    var icon: String?,
    @SerializedName("wind_speed")
    var windSpeed: Int?,
    @SerializedName("wind_direction")
    var windDirection: String?
) {
    /**
     * Passes a single temp instead of a high and low, and forwards every null as it is.
     */
    fun toDomain(): ForecastHourly =
        ForecastHourly(
            hour,
            temp,
            icon,
            windSpeed,
            windDirection
        )
}
