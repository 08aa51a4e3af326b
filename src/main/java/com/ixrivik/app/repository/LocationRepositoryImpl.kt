/*
 * Turns the fused location client's callback APIs into RxJava Singles that yield a GpsLocation
 * wrapped in Resource. Both paths first check fine-location permission, and without it they emit
 * an empty Resource without calling the client. A location that is found goes to moEHelper before
 * it is emitted. A RuntimeExecutionException from reading the result is logged and emitted as an
 * error. The error mappers then replace that error with an empty Resource, so subscribers receive
 * a value instead.
 */
package com.ixrivik.app.repository

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper
import android.util.Log
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.RuntimeExecutionException
import com.moe.pushlibrary.MoEHelper
import com.ixrivik.app.domain.model.GpsLocation
import com.ixrivik.app.util.toDomain
import com.ixrivik.app.util2.Resource
import io.reactivex.Single
import io.reactivex.functions.Function

class LocationRepositoryImpl(
    private val locationClient: FusedLocationProviderClient,
    private val moEHelper: MoEHelper
) : LocationRepository {
    /**
     * Checks only ACCESS_FINE_LOCATION against the client's application context, so coarse
     * permission alone counts as not granted.
     */
    private fun hasLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            locationClient.applicationContext,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }
    /**
     * As a getter, each read builds a new Single and checks permission at that moment, so a
     * permission granted later takes effect on the next read.
     */
    @get:SuppressLint("MissingPermission")
    override val lastKnownLocation: Single<Resource<GpsLocation>>
        get() {
            return if (hasLocationPermission()) {
                Single.create<Resource<GpsLocation>> { emitter ->
                    val listener = OnCompleteListener<Location> { task ->
                        try {
                            //this line will throw an exception if there's a problem fetching the location.
                            val location = task.result?.toDomain()
                            // A task that succeeds with no location still emits, as
                            // Resource(null), and skips moEHelper.
                            if (location != null) {
                                moEHelper.setUserLocation(location.latitude, location.longitude)
                            }
                            emitter.onSuccess(Resource(location))
                        } catch (e: RuntimeExecutionException) {
                            Log.e("LocationRepository", "Unable to fetch last known location", e)
                            emitter.onError(e)
                        }
                    }
                    // The listener runs once when the last-location task completes, and the Single
                    // emits from inside it.
                    locationClient.lastLocation.addOnCompleteListener(listener)
                }
                    .onErrorReturn(LastLocationErrorMapper)
            } else {
                Single.just(Resource())
            }
        }

    @SuppressLint("MissingPermission")
    override fun getCurrentLocation(): Single<Resource<GpsLocation>> {
            return if (hasLocationPermission()) {
                Single.create<Resource<GpsLocation>> { emitter ->
                    val callback = object : LocationCallback() {
                        override fun onLocationAvailability(locationAvailability: LocationAvailability?) {
                            super.onLocationAvailability(locationAvailability)

                            // A null availability counts as unavailable, because null != true. The
                            // Single then succeeds with an empty Resource and updates stop.
                            if (locationAvailability?.isLocationAvailable != true) {
                                emitter.onSuccess(Resource())
                                locationClient.removeLocationUpdates(this)
                            }
                        }

                        override fun onLocationResult(locationResult: LocationResult?) {
                            super.onLocationResult(locationResult)

                            // Updates are removed before handling, so only this first result is
                            // used. An emitter that has already emitted ignores any later
                            // onSuccess.
                            locationClient.removeLocationUpdates(this)

                            try {
                                val location = locationResult?.lastLocation?.toDomain()
                                if (location != null) {
                                    moEHelper.setUserLocation(location.latitude, location.longitude)
                                }

                                emitter.onSuccess(Resource(location))
                            } catch (e: RuntimeExecutionException) {
                                Log.e("LocationRepository", "Unable to fetch current location", e)
                                emitter.onError(e)
                            }
                        }
                    }
                    // Intervals are in milliseconds: updates are requested every 100 ms and
                    // accepted as fast as every 50 ms, so a first fix can arrive quickly.
                    val request = LocationRequest().apply {
                        interval = 100
                        fastestInterval = 50
                    }
                    // Callbacks are delivered on the main looper whatever scheduler the Single is
                    // subscribed on.
                    locationClient.requestLocationUpdates(request, callback, Looper.getMainLooper())
                    // Disposing before a result arrives removes the callback, so location updates
                    // do not keep running for a subscriber that is gone.
                    emitter.setCancellable { locationClient.removeLocationUpdates(callback) }
                }
                    .onErrorReturn(CurrentLocationErrorMapper)
            } else {
                Single.just(Resource())
            }
        }

    /**
     * Discards the throwable, so the error details survive only in the log line written before
     * emitter.onError.
     */
    private object LastLocationErrorMapper : Function<Throwable, Resource<GpsLocation>> {
        override fun apply(it: Throwable) = Resource<GpsLocation>()
    }

    private object CurrentLocationErrorMapper : Function<Throwable, Resource<GpsLocation>> {
        override fun apply(it: Throwable) = Resource<GpsLocation>()
    }
}
