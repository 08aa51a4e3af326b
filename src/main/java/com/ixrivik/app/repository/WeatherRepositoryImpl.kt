/*
 * Fetches weather from the remote ApiService and turns the responses into domain models. Each call
 * sends the location's latitude and longitude with the date reduced by toRemote to a yyyy-MM-dd
 * string. The Single then goes through parseApiError, and a mapper converts the body. Because
 * parseApiError comes before map, it sees only network errors, not errors thrown by the mapper.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.data.remote.ApiService
import com.ixrivik.app.domain.model.GpsLocation
import com.ixrivik.app.domain.model.WeatherForecast
import com.ixrivik.app.domain.model.WeatherForecastSummary
import com.ixrivik.app.util.parseApiError
import com.ixrivik.app.util.toRemote
import io.reactivex.Single
import java.util.Date

class WeatherRepositoryImpl(private val apiService: ApiService) : WeatherRepository {

    /**
     * A new WeatherForecastSummaryMapper is built on every call so the summary is mapped with this
     * request's location.
     */
    override fun getWeatherForecastSummary(location: GpsLocation, onDate: Date): Single<WeatherForecastSummary> {
        return apiService.getWeatherForecastSummary(
            location.latitude,
            location.longitude,
            onDate.toRemote()
        )
            .parseApiError()
            .map(WeatherForecastSummaryMapper(location))
    }

    override fun getWeatherForecast(location: GpsLocation, onDate: Date): Single<WeatherForecast> {
        return apiService.getWeatherForecast(
            location.latitude,
            location.longitude,
            onDate.toRemote()
        )
            .parseApiError()
            .map(WeatherForecastMapper)
    }
}
