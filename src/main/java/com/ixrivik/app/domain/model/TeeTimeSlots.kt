/*
 * Pairs one summary with the list of tee time slots it describes, with no logic of its own.
 */
package com.ixrivik.app.domain.model

data class TeeTimeSlots(val summary: TeeTimeSlotsSummary, val slots: List<TeeTimeSlot>)
