package com.ixrivik.app.presentation.common.model

/**
 * icon holds the drawable resource from getWeatherIconRes.
 */
data class PForecastHourlyTemp(
    var hour: String?,
    var temp: Int?,
    var icon: Int
)
