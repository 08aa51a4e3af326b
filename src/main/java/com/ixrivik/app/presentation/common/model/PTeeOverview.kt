/*
 * Holds a tee's summary figures, any of which may be absent, parcels them between Android
 * components, and converts them back to the domain TeeOverview. Each field is written as a
 * presence flag of 1 or 0, followed by the value only when present. CREATOR reads flags and values
 * in the same field order.
 */
package com.ixrivik.app.presentation.common.model

import android.os.Parcel
import android.os.Parcelable
import com.ixrivik.app.domain.model.TeeOverview

data class PTeeOverview(
    val holes: Int?,
    val par: Int?,
    val slope: Int?,
    val rating: Double?,
    val length: Int?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // Example: holes = 18 writes 1 then 18, while holes = null writes only 0, so the
            // reader must check the flag first or every later field shifts.
            if (holes != null) writeInt(1).also { writeInt(holes) } else writeInt(0)
            if (par != null) writeInt(1).also { writeInt(par) } else writeInt(0)
            if (slope != null) writeInt(1).also { writeInt(slope) } else writeInt(0)
            // rating is a Double, so its value is written with writeDouble and must be read back
            // with readDouble.
            if (rating != null) writeInt(1).also { writeDouble(rating) } else writeInt(0)
            if (length != null) writeInt(1).also { writeInt(length) } else writeInt(0)
        }
    }

    /**
     * Copies each field unchanged, so absent values stay null in the domain model.
     */
    fun toDomain(): TeeOverview = TeeOverview(
        holes = holes,
        par = par,
        slope = slope,
        rating = rating,
        length = length
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PTeeOverview> = object : Parcelable.Creator<PTeeOverview> {
            // Kotlin evaluates these arguments in the order written, which matches the write
            // order; reordering them would misread the parcel.
            override fun createFromParcel(parcel: Parcel): PTeeOverview = PTeeOverview(
                holes = if (parcel.readInt() != 0) parcel.readInt() else null,
                par = if (parcel.readInt() != 0) parcel.readInt() else null,
                slope = if (parcel.readInt() != 0) parcel.readInt() else null,
                rating = if (parcel.readInt() != 0) parcel.readDouble() else null,
                length = if (parcel.readInt() != 0) parcel.readInt() else null
            )

            override fun newArray(size: Int): Array<PTeeOverview?> = arrayOfNulls(size)
        }
    }
}
