package com.ixrivik.app.presentation.common.model

import android.os.Parcel
import android.os.Parcelable
import com.ixrivik.app.domain.model.Handicap

data class PHandicap(
    val label: String,
    val value: Float
) : Parcelable {
    fun toDomain() = Handicap(label, value)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeFloat(value)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PHandicap> {
            override fun createFromParcel(parcel: Parcel): PHandicap {
                // The !! throws if the parcel holds a null string where the label should be; label
                // is non-null, so writeToParcel always writes a non-null string.
                return PHandicap(parcel.readString()!!, parcel.readFloat())
            }

            override fun newArray(size: Int): Array<PHandicap?> {
                return arrayOfNulls(size)
            }
        }
    }
}
