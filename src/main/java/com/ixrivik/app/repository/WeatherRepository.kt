/*
 * Contract for fetching weather for a GPS location as reactive Singles: a summary for one date and
 * a full forecast.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.domain.model.GpsLocation
import com.ixrivik.app.domain.model.WeatherForecast
import com.ixrivik.app.domain.model.WeatherForecastSummary
import io.reactivex.Single
import java.util.Date

interface WeatherRepository {
    /**
     * onDate defaults to the current moment, taken when the call is made, and implementations
     * inherit this default.
     */
    fun getWeatherForecastSummary(location: GpsLocation, onDate: Date = Date()): Single<WeatherForecastSummary>

    fun getWeatherForecast(location: GpsLocation, onDate: Date): Single<WeatherForecast>
}
