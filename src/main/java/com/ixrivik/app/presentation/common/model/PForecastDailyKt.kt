/*
 * Copies a domain daily forecast into display form, replacing the icon value with a drawable
 * resource from DialogUtils.
 */
package com.ixrivik.app.presentation.common.model

import com.ixrivik.app.domain.model.ForecastDaily
import com.ixrivik.app.util2.DialogUtils

fun ForecastDaily.toPresentation(): PForecastDaily {
    return PForecastDaily(
        day = day,
        tempHigh = tempHigh,
        tempLow = tempLow,
        icon = DialogUtils.getWeatherIconRes(icon)
    )
}
