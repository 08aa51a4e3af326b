package com.ixrivik.app.domain.model

/**
 * A prepared reservation for a tee time, with its fees and what is due online and at the course.
 */
data class Offer(
    val reservationId: Int,
    val token: String,
    val courseName: String,
    val players: Int,
    val teeTime: TeeTime,
    val holes: HoleOption?,
    val isRiding: Boolean,
    val providerFee: MoneyAmount,
    val bookingFee: MoneyAmount,
    val greenFee: MoneyAmount,
    val discountedGreenFee: MoneyAmount,
    val supremeFee: MoneyAmount,
    val tax: MoneyAmount,
    val totalDue: MoneyAmount,
    val dueOnline: MoneyAmount,
    val dueAtCourse: MoneyAmount,
    val maxRewardsPointsRedemption: Int,
    val redeemLoyaltyAmount: MoneyAmount?,
    val redeemedPoints: Int,
    val promoCodeApplied: String?,
    val giftCard: GiftCard?,
    val membershipBenefits: MembershipBenefits?
)
