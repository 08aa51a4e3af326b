/*
 * Maps a domain TeeTimeSlot to its parcelable presentation form, passing each field across and
 * converting only the starting rate through its own toPresentation mapper.
 */
@file:JvmName("PTeeTimeSlotKt")

package com.ixrivik.app.presentation.common.model

import com.ixrivik.app.domain.model.TeeTimeSlot

fun TeeTimeSlot.toPresentation(): PTeeTimeSlot {

    return PTeeTimeSlot(
        time = time,
        startingRate = startingRate.toPresentation(),
        availablePlayers = availablePlayers,
        availableHoles = availableHoles,
        hasHotDeal = hasHotDeal,
        hasPrepay = hasPrepay,
        canRide = canRide,
        canWalk = canWalk,
        ratesCount = ratesCount
    )
}
