/*
 * Bundles optional highlights, hourly and daily forecast lists into one mutable value.
 */
package com.ixrivik.app.domain.model

data class WeatherForecast (var highlights: ForecastHighlights?,
                            var hourly:List<ForecastHourly>?,
                            var daily: List<ForecastDaily>?)
