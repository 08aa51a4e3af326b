/*
 * Immutable data for one saved alert: the course it watches, how often it fires, which days,
 * player and hole choices, price bounds and a sunset cutoff flag.
 */
package com.ixrivik.app.domain.model

data class Alert(
    val id: Int,
    val course: Course?,
    val frequencyOption: AlertFrequencyOption,
    val dayOptions: List<AlertDayOption>,
    val playerOption: PlayerOption,
    val location: GpsLocation?,
    val holeOption: HoleOption,
    val minPrice: Int,
    val maxPrice: Int,
    val excludeTimes2HoursBeforeSunset: Boolean
) {
    /**
     * Falls back to an empty string when course is null, so the name is never null.
     */
    val alertName: String
        get() = course?.name.orEmpty()
}
