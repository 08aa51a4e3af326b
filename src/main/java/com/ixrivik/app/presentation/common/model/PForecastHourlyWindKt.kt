/*
 * Maps a domain hourly forecast to the wind display model, lowercasing the hour and choosing the
 * icon from the wind direction.
 */
@file:JvmName("PForecastHourlyWindKt")

package com.ixrivik.app.presentation.common.model

import android.annotation.SuppressLint
import com.ixrivik.app.domain.model.ForecastHourly
import com.ixrivik.app.util2.DialogUtils

/**
 * toLowerCase with no argument uses the default locale, and that lint warning is suppressed.
 */
@SuppressLint("DefaultLocale")
fun ForecastHourly.toPresentationWind() = PForecastHourlyWind(
    hour = this.hour?.toLowerCase(),
    windSpeed = this.windSpeed,
    windDirection = this.windDirection,
    icon = DialogUtils.getWindIconRes(this.windDirection)
)
