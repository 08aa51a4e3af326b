/*
 * Holds a provider's code, name and optional logo URL so they can travel in an Android Parcel. The
 * creator reads the three strings back in the order writeToParcel writes them.
 */
package com.ixrivik.app.presentation.common.model

import android.os.Parcel
import android.os.Parcelable

data class PProvider(
    var code: String,
    var name: String,
    var logoUrl: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PProvider> = object : Parcelable.Creator<PProvider> {
            // Code and name are asserted non-null, so a parcel whose first or second string is
            // null throws here. The logo URL may come back null.
            override fun createFromParcel(parcel: Parcel): PProvider = PProvider(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )

            override fun newArray(size: Int): Array<PProvider?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
        parcel.writeString(logoUrl)
    }
}
