/*
 * Immutable snapshot of current weather and its location, including temperatures, wind and city
 * details; every field is nullable, so any value may be absent.
 */
package com.ixrivik.app.domain.model

data class ForecastHighlights(
    val summary: String?,
    val tempCurrent: Int?,
    val tempFeelsLike: Int?,
    val tempTodayHigh: Int?,
    val tempTodayLow: Int?,
    val icon: String?,
    val windSpeed: Int?,
    val windDirection: String?,
    val city: String?,
    val country: String?,
    val cityId: Int?,
    val state: String?
)
