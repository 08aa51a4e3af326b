/*
 * Builds an hourly temperature row for display, lowercasing the hour label in the device locale
 * and resolving the icon to a drawable.
 */
package com.ixrivik.app.presentation.common.model

import android.annotation.SuppressLint
import com.ixrivik.app.domain.model.ForecastHourly
import com.ixrivik.app.util2.DialogUtils
import java.util.Locale

@SuppressLint("DefaultLocale")
fun ForecastHourly.toPresentationTemp(): PForecastHourlyTemp {
    return PForecastHourlyTemp(
        hour = hour?.lowercase(Locale.getDefault()),
        temp = temp,
        icon = DialogUtils.getWeatherIconRes(icon)
    )
}
