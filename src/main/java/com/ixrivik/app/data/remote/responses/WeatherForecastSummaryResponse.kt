/*
 * Maps one day's forecast summary from JSON and converts it into the domain
 * WeatherForecastSummary, attaching a GPS location the JSON does not carry.
 */
package com.ixrivik.app.data.remote.responses

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.domain.model.GpsLocation
import com.ixrivik.app.domain.model.WeatherForecastSummary

/**
 * Temperatures arrive as strings, while wind speed and city id arrive as integers; any of them may
 * be null.
 */
data class WeatherForecastSummaryResponse(
    @SerializedName("day") var day: String?,
    @SerializedName("temp_high") var tempHigh: String?,
    @SerializedName("temp_low") var tempLow: String?,
    @SerializedName("icon") var icon: String?,
    @SerializedName("wind_speed") var windSpeed: Int?,
    @SerializedName("wind_direction") var windDirection: String?,
    @SerializedName("summary") var summary: String?,
    @SerializedName("city") var city: String?,
    @SerializedName("country") var country: String?,
    @SerializedName("city_id") var cityId: Int?,
    @SerializedName("state")var state : String?
)  {
    /**
     * Copies each field unchanged, nulls included, and adds the caller's location; nothing is
     * parsed or defaulted here.
     */
    fun toDomain(location: GpsLocation)  = WeatherForecastSummary(
        day = day,
        tempHigh = tempHigh,
        tempLow = tempLow,
        icon = icon,
        windSpeed = windSpeed,
        windDirection = windDirection,
        summary = summary,
        location = location,
        city = city,
        country = country,
        cityId = cityId,
        state = this.state
    )
}
