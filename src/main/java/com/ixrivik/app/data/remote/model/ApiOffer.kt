package com.ixrivik.app.data.remote.model

import com.google.gson.u.c
import com.ixrivik.app.data.remote.responses.ApiMembershipBenefits
import com.ixrivik.app.domain.model.Amenity
import com.ixrivik.app.domain.model.Offer
import com.ixrivik.app.domain.model.toHoleOption
import com.ixrivik.app.domain.model.toIsRiding

/**
 * Field names bind to JSON keys through the annotations, so renaming a property keeps the wire
 * format.
 */
data class ApiOffer(
    @c("tee_time_reservation_id") val reservationId: Int,
    @c("token") val token: String,
    @c("course_name") val courseName: String,
    @c("qty") val players: Int,
    @c("tee_time") val teeTime: ApiTeeTime,
    @c("amenities") val amenities: List<Amenity>,
    @c("provider_fees") val providerFee: ApiMoneyAmount,
    @c("provider_booking_fees") val bookingFee: ApiMoneyAmount,
    @c("greens_fees") val greenFee: ApiMoneyAmount,
    @c("green_fees_with_reductions") val discountedGreenFee: ApiMoneyAmount,
    @c("sg_fees") val supremeFee: ApiMoneyAmount,
    @c("taxes") val tax: ApiMoneyAmount,
    @c("total_due") val totalDue: ApiMoneyAmount,
    @c("due_at_course") val dueAtCourse: ApiMoneyAmount,
    @c("due_online") val dueOnline: ApiMoneyAmount,
    @c("max_rewards_points_redemption") val maxRewardsPointsRedemption: Int,
    @c("redeem_loyalty_amount") val redeemLoyaltyAmount: ApiMoneyAmount,
    @c("redeem_loyalty_points") val redeemedPoints: Int?,
    @c("promo_code") val promoCodeApplied: String?,
    @c("gift_card") val giftCard: ApiGiftCard?,
    @c("membership_benefits") val membershipBenefits: ApiMembershipBenefits?
) {
    /**
     * The domain Offer takes dueOnline before dueAtCourse, the reverse of the field order here;
     * swapping them would silently mix up the two amounts.
     */
    fun toDomain(): Offer {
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
