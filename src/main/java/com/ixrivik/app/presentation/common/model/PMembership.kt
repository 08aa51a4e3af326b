/*
 * Parcelable presentation copy of a domain Membership: start and end dates plus a details URL.
 * Both dates go through the Parcel as Serializable objects, then the URL as a string.
 * createFromParcel reads them back in that order and casts each date to Date.
 */
package com.ixrivik.app.presentation.common.model

import android.os.Parcel
import android.os.Parcelable
import com.ixrivik.app.domain.model.Membership
import java.util.Date

data class PMembership(
    val startDate: Date,
    val endDate: Date,
    val detailsUrl: String
) : Parcelable {
    fun toDomain(): Membership = Membership(startDate, endDate, detailsUrl)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(startDate)
        parcel.writeSerializable(endDate)
        parcel.writeString(detailsUrl)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR gives the class the static field that Parcelable lookup
     * expects.
     */
    companion object CREATOR : Parcelable.Creator<PMembership> {
        override fun createFromParcel(parcel: Parcel): PMembership {
            return PMembership(
                parcel.readSerializable() as Date,
                parcel.readSerializable() as Date,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PMembership?> {
            return arrayOfNulls(size)
        }
    }
}
