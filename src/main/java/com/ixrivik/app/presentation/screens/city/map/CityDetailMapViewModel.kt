/*
 * Fetches the device's current location on request and publishes it to observers through a
 * LiveData. The repository call runs on the injected IO scheduler, and the result is delivered on
 * the UI scheduler, so the value is only set there. The subscription is added to the inherited
 * disposables collection. A missing location is only logged at info level, and errors are only
 * logged at error level, so in both cases observers receive nothing.
 */
package com.ixrivik.app.presentation.screens.city.map

import android.util.Log
import androidx.lifecycle.LiveData
import com.ixrivik.app.ui.common.SingleLiveEvent
import com.ixrivik.app.repository.LocationRepository
import com.ixrivik.app.domain.model.GpsLocation
import com.ixrivik.app.presentation.common.base.BaseViewModel
import com.ixrivik.app.presentation.common.model.PGpsLocation
import com.ixrivik.app.presentation.common.model.toPresentation
import com.ixrivik.app.util2.Resource
import io.reactivex.Scheduler
import io.reactivex.functions.Consumer

class CityDetailMapViewModel(
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val locationRepository: LocationRepository
) : BaseViewModel() {

    /**
     * Mutable backing field. It is exposed read-only through location, so only this class can set
     * values.
     */
    private val mutableLocation = SingleLiveEvent<PGpsLocation>()
    val location: LiveData<PGpsLocation>
        get() = mutableLocation

    fun fetchCurrentLocation() {
        disposables.add(locationRepository.getCurrentLocation()
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .subscribe(
                        Consumer<Resource<GpsLocation>> {
                            // A Resource whose value is null produces no emission.
                            it.value?.run {
                                // Runs on the uiScheduler thread because observeOn comes before
                                // subscribe.
                                mutableLocation.value = this.toPresentation()
                            } ?: Log.i(TAG, "Unknown current location")
                        },
                        ErrorLogger
                )
        )
    }

    /**
     * Error consumer for the fetch. Supplying one keeps a failed fetch from reaching RxJava's
     * global error handler as an unhandled error.
     */
    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            Log.e(TAG, "Error trying to fetch current location", error)
        }
    }

    companion object {
        /**
         * The type is nullable because simpleName returns String?.
         */
        private val TAG: String? = CityDetailMapViewModel::class.simpleName
    }
}
