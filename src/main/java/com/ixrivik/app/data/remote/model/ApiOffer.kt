package com.ixrivik.app.data.remote.model

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.data.remote.responses.ApiMembershipBenefits
import com.ixrivik.app.domain.model.Amenity
import com.ixrivik.app.domain.model.Offer
import com.ixrivik.app.domain.model.toHoleOption
import com.ixrivik.app.domain.model.toIsRiding

/**
 * Gson binds each constructor parameter to the server key named in its SerializedName; the
 * nullable ones cover parts of the offer that may be absent from the payload.
 */
data class ApiOffer(
    @SerializedName("tee_time_reservation_id") val reservationId: Int,
    @SerializedName("token") val token: String,
    @SerializedName("course_name") val courseName: String,
    @SerializedName("qty") val players: Int,
    @SerializedName("tee_time") val teeTime: ApiTeeTime,
    @SerializedName("amenities") val amenities: List<Amenity>,
    @SerializedName("provider_fees") val providerFee: ApiMoneyAmount,
    @SerializedName("provider_booking_fees") val bookingFee: ApiMoneyAmount,
    @SerializedName("greens_fees") val greenFee: ApiMoneyAmount,
    @SerializedName("green_fees_with_reductions") val discountedGreenFee: ApiMoneyAmount,
    @SerializedName("sg_fees") val supremeFee: ApiMoneyAmount,
    @SerializedName("taxes") val tax: ApiMoneyAmount,
    @SerializedName("total_due") val totalDue: ApiMoneyAmount,
    @SerializedName("due_at_course") val dueAtCourse: ApiMoneyAmount,
    @SerializedName("due_online") val dueOnline: ApiMoneyAmount,
    @SerializedName("max_rewards_points_redemption") val maxRewardsPointsRedemption: Int,
    @SerializedName("redeem_loyalty_amount") val redeemLoyaltyAmount: ApiMoneyAmount,
    @SerializedName("redeem_loyalty_points") val redeemedPoints: Int?,
    @SerializedName("promo_code") val promoCodeApplied: String?,
    @SerializedName("gift_card") val giftCard: ApiGiftCard?,
    @SerializedName("membership_benefits") val membershipBenefits: ApiMembershipBenefits?
) {
    /**
     * The Offer is built by position, so the argument order here must follow the Offer
     * constructor's parameter order, not this class's field order.
     */
    fun toDomain(): Offer {
        // A loyalty amount of zero or less is passed as null, so 0.0 means no redemption. A
        // missing redeemed-points count becomes 0, while a missing gift card or missing membership
        // benefits stay null.
        return Offer(
            reservationId,
            token,
            courseName,
            players,
            teeTime.toDomain(),
            amenities.toHoleOption(),
            amenities.toIsRiding(),
            providerFee.toDomain(),
            bookingFee.toDomain(),
            greenFee.toDomain(),
            discountedGreenFee.toDomain(),
            supremeFee.toDomain(),
            tax.toDomain(),
            totalDue.toDomain(),
            dueOnline.toDomain(),
            dueAtCourse.toDomain(),
            maxRewardsPointsRedemption,
            if (redeemLoyaltyAmount.amount > 0) redeemLoyaltyAmount.toDomain() else null,
            redeemedPoints ?: 0,
            promoCodeApplied,
            giftCard?.toDomain(),
            membershipBenefits?.toDomain()
        )
    }
}
