package com.ixrivik.app.presentation.common.model

import android.os.Parcel
import android.os.Parcelable
import com.ixrivik.app.domain.model.ConsumerPrivacyAgreements

data class PConsumerPrivacyAgreements(
    var promotionalOptIn: Boolean,
    var weeklyOptIn: Boolean,
    var contestsSweepTakesOptIn: Boolean,
) : Parcelable {
    fun toDomain(): ConsumerPrivacyAgreements = ConsumerPrivacyAgreements(
        promotionalOptIn = promotionalOptIn,
        weeklyOptIn = weeklyOptIn,
        contestsSweepTakesOptIn = contestsSweepTakesOptIn
    )

    /**
     * True only when all three flags are set; for example, true, true, false gives false.
     */
    val allOptedIn: Boolean get() = promotionalOptIn && weeklyOptIn && contestsSweepTakesOptIn

    companion object CREATOR : Parcelable.Creator<PConsumerPrivacyAgreements> {
        /**
         * Any nonzero int reads as true, which matches the 1 or 0 written below, in the same
         * order.
         */
        override fun createFromParcel(parcel: Parcel) = PConsumerPrivacyAgreements(
            promotionalOptIn = parcel.readInt() != 0,
            weeklyOptIn = parcel.readInt() != 0,
            contestsSweepTakesOptIn = parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<out PConsumerPrivacyAgreements?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (promotionalOptIn) 1 else 0)
        dest.writeInt(if (weeklyOptIn) 1 else 0)
        dest.writeInt(if (contestsSweepTakesOptIn) 1 else 0)
    }
}
