package com.ixrivik.app.presentation.common.model

import androidx.annotation.DrawableRes

data class PForecastHighlights(
    val summary: String?,
    val tempCurrent: Int?,
    val tempFeelsLike: Int?,
    val tempTodayHigh: Int?,
    val tempTodayLow: Int?,
    @DrawableRes val icon: Int,
    val windSpeed: Int?,
    val windDirection: String?,
    @DrawableRes val windIcon: Int,
    val city: String?,
    val country: String?,
    val cityId: Int?,
    val state: String?,
) {
    /**
     * US places show state instead of country, e.g. "Austin, Texas"; with no state, "Austin,
     * United States". A missing part is left out.
     */
    val label: String
        get() = listOfNotNull(city, if (country == COUNTRY_USA) state ?: COUNTRY_USA else country).joinToString(", ")

    companion object {
        const val COUNTRY_USA = "United States"
    }
}
