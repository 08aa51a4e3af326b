/*
 * Carries a saved card through an Android Parcel by writing its fields in a fixed order that
 * CREATOR reads back in exactly the same order. writeToParcel and createFromParcel must stay in
 * step: adding, removing or reordering a field on one side shifts every later read.
 */
package com.ixrivik.app.presentation.common.model

import android.os.Parcel
import android.os.Parcelable
import com.ixrivik.app.domain.model.PaymentMethodProvider

data class PCreditCard(
    val id: Long,
    val fullName: String,
    val lastFour: Int,
    val isDefault: Boolean,
    val provider: PaymentMethodProvider,
    var month: Int,
    var year: Int,
    var zipCode: String
) : PPaymentMethod, Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeLong(id)
            writeString(fullName)
            writeInt(lastFour)
            // The Boolean is written as an Int, 1 or 0, and read back as true for any non-zero
            // value.
            writeInt(if (isDefault) 1 else 0)
            // The provider is written as its enum constant name, and valueOf on read throws if
            // that name has no matching constant.
            writeString(provider.name)
            writeInt(month)
            writeInt(year)
            writeString(zipCode)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PCreditCard> {
            override fun createFromParcel(parcel: Parcel) =
                PCreditCard(
                    id = parcel.readLong(),
                    fullName = parcel.readString()!!,
                    lastFour = parcel.readInt(),
                    isDefault = parcel.readInt() != 0,
                    provider = PaymentMethodProvider.valueOf(parcel.readString()!!),
                    month = parcel.readInt(),
                    year = parcel.readInt(),
                    zipCode = parcel.readString()!!
                )

            override fun newArray(size: Int) = arrayOfNulls<PCreditCard>(size)
        }
    }
}
