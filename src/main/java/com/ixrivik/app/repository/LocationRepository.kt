/*
 * Exposes the last known location and a freshly requested GPS location, each as a Single of
 * Resource.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.domain.model.GpsLocation
import com.ixrivik.app.util2.Resource
import io.reactivex.Single

interface LocationRepository {
    val lastKnownLocation: Single<Resource<GpsLocation>>

    fun getCurrentLocation(): Single<Resource<GpsLocation>>
}
