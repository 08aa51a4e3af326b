package com.ixrivik.app.domain.model

/**
 * A point on the map in decimal degrees.
 */
data class GpsLocation(
    val latitude: Double,
    val longitude: Double
)
