/*
 * Converts an Android Location to a GpsLocation, keeping only latitude and longitude.
 */
package com.ixrivik.app.util

import android.location.Location
import com.ixrivik.app.domain.model.GpsLocation

fun Location.toDomain() = GpsLocation(
    latitude, longitude
)
