/*
 * Converts a remote weather forecast response into the domain WeatherForecast.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.data.remote.responses.WeatherForecastResponse
import com.ixrivik.app.domain.model.WeatherForecast
import io.reactivex.functions.Function
import java.util.ArrayList

internal object WeatherForecastMapper : Function<WeatherForecastResponse, WeatherForecast> {
    override fun apply(response: WeatherForecastResponse): WeatherForecast {
        // Missing hourly or daily lists stay null rather than becoming empty. Lists that are
        // present are mapped element by element and copied into ArrayList instances in their
        // original order.
        val hourly = response.hourly?.map { it.toDomain() }
        val daily = response.daily?.map { it.toDomain() }
        return WeatherForecast(
            response.highlights?.toDomain(),
            hourly?.let { ArrayList(it) },
            daily?.let { ArrayList(it) }
        )
    }
}
