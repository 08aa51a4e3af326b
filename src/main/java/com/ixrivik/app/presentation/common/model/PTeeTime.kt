/*
 * Holds a tee-time offer for the presentation layer, built from the domain TeeTime by
 * toPresentation and sent between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel share one fixed field order, so the two must always change together.
 * Each nullable Int or nested object is preceded by an int flag: 1 when present, 0 when absent.
 * Money, rate type, bonus code and membership benefits write themselves through their own parcel
 * methods.
 */
package com.ixrivik.app.presentation.common.model

import android.os.Parcel
import android.os.Parcelable
import com.ixrivik.app.domain.model.TeeTime
import java.util.ArrayList
import java.util.Date

/**
 * cancellationPolicy and reservationPolicy are var, so they can be replaced after construction,
 * and that changes data-class equality and hashCode.
 */
data class PTeeTime(
    val id: String,
    val logoUrl: String?,
    val linkOffLogoUrl: String?,
    val rateType: PRateType,
    val rate: PMoneyAmount,
    val rewardsMessage: String?,
    val players: List<Int>,
    val teeOffTimeAtLocal: Date,
    val allowsInstantBooking: Boolean,
    val allowsBookingRedirect: Boolean,
    val isPrepaid: Boolean,
    val prepayRuleId: Int?,
    val isRefundable: Boolean,
    val refundableUntil: Date?,
    val isPromoCodeApplicable: Boolean,
    val isGiftCardApplicable: Boolean,
    val bookingUrl: String? = null,
    val providerCode: String,
    val providerFee: PMoneyAmount,
    var cancellationPolicy: String?,
    var reservationPolicy: String?,
    val bonusPromoCode: PBonusPromoCode?,
    val membershipBenefits: PMembershipBenefits?
) : Parcelable, SelectProviderInAppOption {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PTeeTime> = Creator()
    }

    /**
     * The write order here is the read order in createFromParcel; moving, adding or dropping a
     * write shifts every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        writeString(logoUrl)
        writeString(linkOffLogoUrl)
        rateType.writeToParcel(parcel, 0)
        rate.writeToParcel(parcel, 0)
        writeString(rewardsMessage)
        // The list is written with its length first, so players [2, 4] becomes the ints 2, 2, 4.
        writeInt(players.size)
        players.forEach { writeInt(it) }
        writeSerializable(teeOffTimeAtLocal)
        writeInt(if (allowsInstantBooking) 1 else 0)
        writeInt(if (allowsBookingRedirect) 1 else 0)
        writeInt(if (isPrepaid) 1 else 0)
        // apply returns the non-null receiver, so the elvis branch runs only when prepayRuleId is
        // null: 7 is written as 1, 7 and null as 0.
        prepayRuleId?.apply {
            writeInt(1)
            writeInt(this)
        } ?: writeInt(0)
        writeInt(if (isRefundable) 1 else 0)
        // refundableUntil may be null, and it is read back with a nullable Date cast.
        writeSerializable(refundableUntil)
        writeInt(if (isPromoCodeApplicable) 1 else 0)
        writeInt(if (isGiftCardApplicable) 1 else 0)
        writeString(bookingUrl)
        writeString(providerCode)
        providerFee.writeToParcel(parcel, 0)
        writeString(cancellationPolicy)
        writeString(reservationPolicy)
        // Each nested object gets a presence flag, and its own fields follow only when the flag is
        // 1.
        bonusPromoCode?.let {
            writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: writeInt(0)
        membershipBenefits?.let {
            writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: writeInt(0)
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<PTeeTime> {
        override fun createFromParcel(parcel: Parcel): PTeeTime {
            return with(parcel) {
                // The arguments are positional and follow the write order; id and providerCode are
                // asserted non-null, so a parcel holding null for either throws.
                PTeeTime(
                    readString()!!,
                    readString(),
                    readString(),
                    PRateType.CREATOR.createFromParcel(parcel),
                    PMoneyAmount.CREATOR.createFromParcel(parcel),
                    readString(),
                    ArrayList<Int>().apply { repeat(readInt()) { add(readInt()) } },
                    readSerializable() as Date,
                    readInt() != 0,
                    readInt() != 0,
                    readInt() != 0,
                    if (readInt() != 0) readInt() else null,
                    readInt() != 0,
                    readSerializable() as Date?,
                    readInt() != 0,
                    readInt() != 0,
                    readString(),
                    readString()!!,
                    PMoneyAmount.CREATOR.createFromParcel(parcel),
                    readString(),
                    readString(),
                    if (readInt() != 0) PBonusPromoCode.CREATOR.createFromParcel(parcel)
                    else null,
                    if (readInt() != 0) PMembershipBenefits.CREATOR.createFromParcel(parcel)
                    else null
                )
            }
        }

        /**
         * Returns an empty, null-filled array of the requested size.
         */
        override fun newArray(size: Int): Array<PTeeTime?> {
            return arrayOfNulls(size)
        }
    }
}

/**
 * Flattens the nested provider into logoUrl, linkOffLogoUrl and providerCode, and converts each
 * nested domain value with its own toPresentation.
 */
fun TeeTime.toPresentation(): PTeeTime {
    // These locals shadow the receiver properties of the same name, so the null-safe calls below
    // read these copies.
    val bonusPromoCode = bonusPromoCode
    val membershipBenefits = membershipBenefits

    return PTeeTime(
        id = id,
        logoUrl = provider.logoUrl,
        linkOffLogoUrl = provider.linkOffLogoUrl,
        rateType = rateType.toPresentation(),
        rate = rate.toPresentation(),
        rewardsMessage = rewardsMessage,
        players = players,
        teeOffTimeAtLocal = teeOffTimeAtLocal,
        allowsInstantBooking = allowsInstantBooking,
        allowsBookingRedirect = allowsBookingRedirect,
        isPrepaid = isPrepaid,
        prepayRuleId = prepayRuleId,
        isRefundable = isRefundable,
        refundableUntil = refundableUntil,
        isPromoCodeApplicable = isPromoCodeApplicable,
        isGiftCardApplicable = isGiftCardApplicable,
        bookingUrl = bookingUrl,
        providerCode = provider.code,
        providerFee = providerFee.toPresentation(),
        cancellationPolicy = cancellationPolicy,
        reservationPolicy = reservationPolicy,
        bonusPromoCode = bonusPromoCode?.toPresentation(),
        membershipBenefits = membershipBenefits?.toPresentation()
    )
}
