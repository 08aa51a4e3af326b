/*
 * Describes one tee's name, par, slope, rating and length, all non-null, and parcels them field by
 * field. The CREATOR reader must follow the write order exactly, because a Parcel keeps no field
 * names.
 */
package com.ixrivik.app.presentation.common.model

import android.os.Parcel
import android.os.Parcelable

data class PTeeSummaryItem(
    val teeName: String,
    val par: Int,
    val slope: Int,
    val rating: Double,
    val length: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // teeName goes first, so the reader takes it with readString before the numeric
            // fields.
            writeString(teeName)
            writeInt(par)
            writeInt(slope)
            writeDouble(rating)
            writeInt(length)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PTeeSummaryItem> = object : Parcelable.Creator<PTeeSummaryItem> {
            override fun createFromParcel(parcel: Parcel) = PTeeSummaryItem(
                teeName = parcel.readString()!!,
                par = parcel.readInt(),
                slope = parcel.readInt(),
                rating = parcel.readDouble(),
                length = parcel.readInt()
            )

            override fun newArray(size: Int): Array<PTeeSummaryItem?> = arrayOfNulls(size)
        }
    }
}
