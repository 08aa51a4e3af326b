package com.ixrivik.app.presentation.screens.city.map

import android.util.Log
import androidx.lifecycle.LiveData
import com.ixrivik.app.core.ui.api.SingleLiveEvent
import com.ixrivik.app.data.repository.LocationRepository
import com.ixrivik.app.domain.model.GpsLocation
import com.ixrivik.app.presentation.common.base.BaseViewModel
import com.ixrivik.app.presentation.common.model.PGpsLocation
import com.ixrivik.app.presentation.common.model.toPresentation
import com.ixrivik.app.util.Resource
import g.a.h0.f_2
import g.a.z

class CityDetailMapViewModel(
    private val uiScheduler: z,
    private val ioScheduler: z,
    private val locationRepository: LocationRepository
) : BaseViewModel() {

    /**
     * A single-delivery event, so a location is delivered once and is not replayed on observer
     * resubscription, such as after rotation.
     */
    private val mutableLocation = SingleLiveEvent<PGpsLocation>()
    val location: LiveData<PGpsLocation>
        get() = mutableLocation

    fun fetchCurrentLocation() {
        // The subscription is held in the shared disposables so it is dropped with the view model;
        // each call starts a new fetch.
        disposables.b(locationRepository.getCurrentLocation()
                .w(ioScheduler)
                .q(uiScheduler)
                .u(
                        f_2<Resource<GpsLocation>> {
                            // A resource without data only logs and emits nothing, so observers
                            // see no update for an unknown location.
                            it.assignedData?.run {
                                mutableLocation.value = this.toPresentation()
                            } ?: Log.i(TAG, "Unknown current location")
                        },
                        ErrorLogger
                )
        )
    }

    /**
     * Errors are logged only; observers receive no signal on failure.
     */
    private object ErrorLogger : f_2<Throwable> {
        override fun e(error: Throwable) {
            Log.e(TAG, "Error trying to fetch current location", error)
        }
    }

    companion object {
        private val TAG: String? = CityDetailMapViewModel::class.simpleName
    }
}
