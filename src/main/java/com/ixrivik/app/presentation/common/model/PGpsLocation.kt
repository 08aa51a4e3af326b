/*
 * Holds a latitude/longitude pair for the presentation layer, converts it to the domain
 * GpsLocation or a Maps LatLng, and measures the distance to another point. It is Parcelable:
 * writeToParcel writes latitude then longitude, and CREATOR reads them back in that same order.
 */
package com.ixrivik.app.presentation.common.model

import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.ixrivik.app.domain.model.GpsLocation

data class PGpsLocation(
    val latitude: Double = 0.0,
    val longitude: Double = 0.0
) : Parcelable {
    fun toDomain() = GpsLocation(latitude, longitude)
    fun toLatLng() = LatLng(latitude, longitude)
    /**
     * Copies both points into throwaway android Location objects and returns Location.distanceTo,
     * a Float in metres; the provider name passed to each Location is only a label.
     */
    fun distanceTo(location: PGpsLocation) = Location("PGpsLocation").apply {
        latitude = this@PGpsLocation.latitude
        longitude = this@PGpsLocation.longitude
    }.distanceTo(Location("PGpsLocation").apply {
        latitude = location.latitude
        longitude = location.longitude
    })

    /**
     * The write order must match the read order in createFromParcel, or the two coordinates come
     * back swapped.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PGpsLocation> {
            override fun createFromParcel(parcel: Parcel): PGpsLocation {
                // Kotlin evaluates arguments left to right, so the first readDouble fills latitude
                // and the second fills longitude.
                return PGpsLocation(parcel.readDouble(), parcel.readDouble())
            }

            override fun newArray(size: Int): Array<PGpsLocation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
