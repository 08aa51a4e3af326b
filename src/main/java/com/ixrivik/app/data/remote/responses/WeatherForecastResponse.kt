/*
 * Holds one forecast reply as three Gson-mapped parts: a highlights object plus hourly and daily
 * lists.
 */
package com.ixrivik.app.data.remote.responses

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.data.remote.model.ApiForecastDaily
import com.ixrivik.app.data.remote.model.ApiForecastHighlights
import com.ixrivik.app.data.remote.model.ApiForecastHourly

/**
 * A key missing from the JSON leaves its field null, so callers check each one.
 */
data class WeatherForecastResponse(
    @SerializedName("highlights")
    var highlights: ApiForecastHighlights?,
    @SerializedName("hourly")
    var hourly: List<ApiForecastHourly>?,
    @SerializedName("daily")
    var daily: List<ApiForecastDaily>?
)
