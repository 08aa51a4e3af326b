/*
 * Holds redeemable and minimum allowed point counts, each defaulting to zero when omitted.
 */
package com.ixrivik.app.domain.model

data class RewardsInfo(
    val redeemable: Int = 0,
    val minPointsAllowed: Int = 0
)
