/*
 * Holds one hour's wind reading plus a drawable resource for its direction.
 */
package com.ixrivik.app.presentation.common.model

data class PForecastHourlyWind(
    var hour: String?,
    var windSpeed: Int?,
    var windDirection: String?,
    var icon: Int
)
