package com.ixrivik.app.gpssearch.contract

import android.util.Log
import g.a.h0.f_2

/**
 * Logs forecast failures, including a missing location, under the presenter's tag.
 */
internal object WeatherErrorLogger: f_2<Throwable> {
    override fun e(e: Throwable) {
        Log.e(GpsSearchPresenter2.TAG, "loadWeatherData call failed", e)
    }
}
