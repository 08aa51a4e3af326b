/*
 * Holds a booking offer's reservation, course, tee time and fee breakdown as a Parcelable so it
 * can be passed between screens in a Bundle or Intent. writeToParcel writes the fields in
 * declaration order, and CREATOR.createFromParcel reads them back in that same order, so the two
 * must always be changed together. Each nullable value except the promo code is preceded by an int
 * flag: 1 means a value follows and 0 means nothing follows. The reader checks that flag before it
 * reads any value.
 */
package com.ixrivik.app.presentation.common.model

import android.os.Parcel
import android.os.Parcelable
import com.ixrivik.app.domain.model.HoleOption

data class POffer(
    val reservationId: Int,
    val token: String,

    val courseName: String,
    val players: Int,
    val teeTime: PTeeTime,
    val holes: HoleOption?,
    val isRiding: Boolean,

    val providerFee: PMoneyAmount,
    val bookingFee: PMoneyAmount,
    val greenFee: PMoneyAmount,
    val discountedGreenFee: PMoneyAmount,
    val supremeFee: PMoneyAmount,
    val tax: PMoneyAmount,
    val totalDue: PMoneyAmount,
    val dueAtCourse: PMoneyAmount,
    val dueOnline: PMoneyAmount,

    val maxRewardsPointsRedemption: Int,
    val redeemLoyaltyAmount: PMoneyAmount?,
    val redeemedPoints: Int,
    val promoCodeApplied: String?,
    val giftCard: PGiftCard?,
    val membershipBenefits: PMembershipBenefits?
) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(reservationId)
        dest.writeString(token)
        dest.writeString(courseName)
        dest.writeInt(players)
        // Nested values are written inline (the @Parcelize gift card with writeParcelable), so the
        // reader must read each type at the matching position.
        teeTime.writeToParcel(dest, 0)
        // HoleOption is stored by its enum name. If a constant is renamed, HoleOption.valueOf
        // throws when it reads a parcel written under the old name.
        if (holes != null) {
            dest.writeInt(1)
            dest.writeString(holes.name)
        } else {
            dest.writeInt(0)
        }
        // True is written as 1 and false as 0, and the reader treats any nonzero int as true.
        dest.writeInt(if (isRiding) 1 else 0)
        // The nine fee amounts share one type and are read back in this exact order. If two of
        // these writes are reordered without reordering the matching reads, the amounts are
        // swapped with no error.
        providerFee.writeToParcel(dest, 0)
        bookingFee.writeToParcel(dest, 0)
        greenFee.writeToParcel(dest, 0)
        discountedGreenFee.writeToParcel(dest, 0)
        supremeFee.writeToParcel(dest, 0)
        tax.writeToParcel(dest, 0)
        totalDue.writeToParcel(dest, 0)
        dueAtCourse.writeToParcel(dest, 0)
        dueOnline.writeToParcel(dest, 0)
        dest.writeInt(maxRewardsPointsRedemption)
        if (redeemLoyaltyAmount != null) {
            dest.writeInt(1)
            redeemLoyaltyAmount.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }

        dest.writeInt(redeemedPoints)
        // writeString accepts null directly, so the promo code needs no flag int, and readString
        // returns null for it.
        dest.writeString(promoCodeApplied)

        if (giftCard != null) {
            dest.writeInt(1)
            // writeParcelable also records the class name, so readParcelable can find the creator
            // through the given class loader.
            dest.writeParcelable(giftCard, 0)
        } else {
            dest.writeInt(0)
        }

        if (membershipBenefits != null) {
            dest.writeInt(1)
            membershipBenefits.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<POffer> {
            override fun createFromParcel(parcel: Parcel): POffer {
                return POffer(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    PTeeTime.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() != 0) {
                        HoleOption.valueOf(parcel.readString()!!)
                    } else {
                        null
                    },
                    parcel.readInt() != 0,
                    PMoneyAmount.CREATOR.createFromParcel(parcel),
                    PMoneyAmount.CREATOR.createFromParcel(parcel),
                    PMoneyAmount.CREATOR.createFromParcel(parcel),
                    PMoneyAmount.CREATOR.createFromParcel(parcel),
                    PMoneyAmount.CREATOR.createFromParcel(parcel),
                    PMoneyAmount.CREATOR.createFromParcel(parcel),
                    PMoneyAmount.CREATOR.createFromParcel(parcel),
                    PMoneyAmount.CREATOR.createFromParcel(parcel),
                    PMoneyAmount.CREATOR.createFromParcel(parcel),
                    parcel.readInt(),
                    if (parcel.readInt() != 0) {
                        PMoneyAmount.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    },
                    parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) {
                        // The flag already shows that a gift card was written, so this !! only
                        // fails on a parcel that does not match the writer's layout.
                        parcel.readParcelable<PGiftCard>(PGiftCard::class.java.classLoader)!!
                    } else {
                        null
                    },
                    if (parcel.readInt() != 0) {
                        PMembershipBenefits.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    }
                )
            }

            // Slots start as null and are filled by the caller.
            override fun newArray(size: Int): Array<POffer?> {
                return arrayOfNulls(size)
            }
        }
    }
}
