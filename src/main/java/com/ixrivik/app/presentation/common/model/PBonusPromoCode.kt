/*
 * Carries a promo code and its saving through an Android Parcel. writeToParcel writes the code and
 * then the float saving, and createFromParcel reads them back in that same order. Changing the
 * order on only one side would misread both values.
 */
package com.ixrivik.app.presentation.common.model

import android.os.Parcel
import android.os.Parcelable

data class PBonusPromoCode(
    val promoCode: String,
    val promoSaving: Float
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(promoCode)
        parcel.writeFloat(promoSaving)
    }

    companion object CREATOR : Parcelable.Creator<PBonusPromoCode> {
        override fun createFromParcel(parcel: Parcel): PBonusPromoCode {
            return PBonusPromoCode(promoCode = parcel.readString()!!, promoSaving = parcel.readFloat())
        }

        override fun newArray(size: Int): Array<PBonusPromoCode?> {
            return arrayOfNulls(size)
        }
    }
}
