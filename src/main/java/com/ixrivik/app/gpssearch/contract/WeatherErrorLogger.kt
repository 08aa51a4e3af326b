/*
 * Logs failures of the presenter's forecast subscription at error level under its TAG.
 */
package com.ixrivik.app.gpssearch.contract

import android.util.Log
import io.reactivex.functions.Consumer

internal object WeatherErrorLogger: Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Log.e(GpsSearchPresenter2.TAG, "loadWeatherData call failed", e)
    }
}
