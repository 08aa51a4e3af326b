package com.ixrivik.app.repository

import com.ixrivik.app.data.remote.responses.WeatherForecastSummaryResponse
import com.ixrivik.app.domain.model.GpsLocation
import com.ixrivik.app.domain.model.WeatherForecastSummary
import io.reactivex.functions.Function

/**
 * Captures the requested location so that every summary this instance maps is built with it.
 */
internal class WeatherForecastSummaryMapper(private val location: GpsLocation) :
    Function<WeatherForecastSummaryResponse, WeatherForecastSummary> {
    override fun apply(response: WeatherForecastSummaryResponse): WeatherForecastSummary = response.toDomain(location)
}
