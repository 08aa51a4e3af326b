/*
 * Parcels a deal with its minimum price nested inline. The price's own writeToParcel appends its
 * fields in the middle of the stream, and the creator reads them back through PMoneyAmount's
 * CREATOR at the same position, so both sides must keep an identical field order.
 */
package com.ixrivik.app.presentation.common.model

import android.os.Parcel
import android.os.Parcelable

data class PDeal(
    val id: Int,
    val name: String,
    val dealUrl: String,
    val minPrice: PMoneyAmount,
    val providerLogoUrl: String?
) : PCityComponent, Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(id)
            writeString(name)
            writeString(dealUrl)
            minPrice.writeToParcel(this, 0)
            // providerLogoUrl may be null, which writeString and readString carry through, whereas
            // name and dealUrl are asserted non-null on read.
            writeString(providerLogoUrl)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PDeal> {
            override fun createFromParcel(parcel: Parcel) =
                PDeal(
                    id = parcel.readInt(),
                    name = parcel.readString()!!,
                    dealUrl = parcel.readString()!!,
                    minPrice = PMoneyAmount.CREATOR.createFromParcel(parcel),
                    providerLogoUrl = parcel.readString()
                )

            override fun newArray(size: Int) = arrayOfNulls<PDeal>(size)
        }
    }
}
