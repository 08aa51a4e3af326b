/*
 * Converts a domain forecast summary to the parcelable presentation model, converting its location
 * and copying the other fields.
 */
@file:JvmName("PForecastSummaryKt")

package com.ixrivik.app.presentation.common.model

import com.ixrivik.app.domain.model.WeatherForecastSummary

fun WeatherForecastSummary.toPresentation() = PForecastSummary(
    location = location.toPresentation(),
    city = city,
    country = country,
    cityId = cityId,
    state = state
)
