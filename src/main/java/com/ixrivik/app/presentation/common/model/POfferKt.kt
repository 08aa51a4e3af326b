/*
 * Maps the domain Offer to the parcelable POffer. Each nested tee time and money value is
 * converted with its own toPresentation, while null is kept for the optional loyalty amount, gift
 * card and membership benefits. Enums, ints and strings are passed through unchanged.
 */
@file:JvmName("POfferKt")

package com.ixrivik.app.presentation.common.model

import com.ixrivik.app.domain.model.Offer

fun Offer.toPresentation() = POffer(
    reservationId = reservationId,
    token = token,
    courseName = courseName,
    teeTime = teeTime.toPresentation(),
    holes = holes,
    isRiding = isRiding,
    players = players,
    providerFee = providerFee.toPresentation(),
    bookingFee = bookingFee.toPresentation(),
    greenFee = greenFee.toPresentation(),
    discountedGreenFee = discountedGreenFee.toPresentation(),
    supremeFee = supremeFee.toPresentation(),
    tax = tax.toPresentation(),
    totalDue = totalDue.toPresentation(),
    dueAtCourse = dueAtCourse.toPresentation(),
    dueOnline = dueOnline.toPresentation(),
    maxRewardsPointsRedemption = maxRewardsPointsRedemption,
    redeemLoyaltyAmount = redeemLoyaltyAmount?.toPresentation(),
    redeemedPoints = redeemedPoints,
    promoCodeApplied = promoCodeApplied,
    giftCard = giftCard?.toPresentation(),
    membershipBenefits = membershipBenefits?.toPresentation()
)
