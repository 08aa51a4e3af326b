/*
 * Groups one start time with its starting rate, offered player and hole counts, feature flags and
 * the number of rates.
 */
package com.ixrivik.app.domain.model

import java.util.Date

data class TeeTimeSlot(
    val time: Date,
    val startingRate: MoneyAmount,
    val availablePlayers: List<Int>,
    val availableHoles: List<Int>,
    val hasPrepay: Boolean,
    val hasHotDeal: Boolean,
    val canRide: Boolean,
    val canWalk: Boolean,
    val ratesCount: Int
)
