/*
 * Copies a domain forecast summary into display form field by field, changing only the weather
 * icon and adding a derived wind icon.
 */
package com.ixrivik.app.presentation.common.model

import com.ixrivik.app.domain.model.ForecastHighlights
import com.ixrivik.app.util2.DialogUtils

fun ForecastHighlights.toPresentation(): PForecastHighlights {
    return PForecastHighlights(
        summary = summary,
        tempCurrent = tempCurrent,
        tempFeelsLike = tempFeelsLike,
        tempTodayHigh = tempTodayHigh,
        tempTodayLow = tempTodayLow,
        icon = DialogUtils.getWeatherIconRes(icon),
        windSpeed = windSpeed,
        windDirection = windDirection,
        windIcon = DialogUtils.getWindIconRes(windDirection),
        city = city,
        country = country,
        cityId = cityId,
        state = state
    )
}
