/*
 * Describes one bookable tee time at a course, combining its price, player counts, booking and
 * prepay options, refund terms, policies and optional promotions; it holds values only and has no
 * behavior.
 */
package com.ixrivik.app.domain.model

import java.util.Date

/**
 * Amounts are split: rate and providerFee are MoneyAmount while regularRate is a plain Float, and
 * refundableUntil, bookingUrl and bonusPromoCode may be null.
 */
data class TeeTime(
    val id: String,
    val courseId: Int,
    val rateType: RateType,
    val rate: MoneyAmount,
    val rewardsMessage: String?,
    val players: List<Int>,
    val teeOffTimeAtLocal: Date,
    val regularRate: Float,
    val provider: Provider,
    val allowsInstantBooking: Boolean,
    val allowsBookingRedirect: Boolean,
    val isPrepaid: Boolean,
    val prepayRuleId: Int?,
    val isRefundable: Boolean,
    val refundableUntil: Date?,
    val isPromoCodeApplicable: Boolean,
    val isGiftCardApplicable: Boolean,
    val providerFee: MoneyAmount,
    val bookingUrl: String?,
    val cancellationPolicy: String?,
    val reservationPolicy: String?,
    val bonusPromoCode: BonusPromoCode?,
    val membershipBenefits: MembershipBenefits?
)
