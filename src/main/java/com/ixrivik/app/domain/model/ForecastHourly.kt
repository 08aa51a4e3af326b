/*
 * Mutable record for one hourly forecast entry; every property is nullable and can be reassigned.
 */
package com.ixrivik.app.domain.model

data class ForecastHourly(
    var hour: String?,
    var temp: Int?,
    var icon: String?,
    var windSpeed: Int?,
    var windDirection: String?,
)
