/*
 * Holds one day's forecast summary and its place; temperatures are strings, and every field except
 * location may be null.
 */
package com.ixrivik.app.domain.model

data class  WeatherForecastSummary (
    var day :String?,
    var tempHigh:String?,
    var tempLow: String?,
    var icon: String?,
    var windSpeed: Int?,
    var windDirection: String?,
    var summary: String?,
    var location: GpsLocation,
    var city: String?,
    var country:String?,
    var cityId: Int?,
    var state:String?
)
