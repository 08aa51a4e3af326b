/*
 * Immutable record of one booking: its course and rate, the total split into prepaid and
 * due-at-course amounts, the local tee-off time and party details.
 */
package com.ixrivik.app.domain.model

import java.util.Date

data class Booking(
    val id: Int,
    val orderId: String,
    val bookingStatus: BookingStatus,
    val course: Course,
    val rateType: RateType,
    val total: MoneyAmount,
    val prepaid: MoneyAmount,
    val dueAtCourse: MoneyAmount,
    val paymentMethod: PaymentMethodProvider?,
    val teeOffAtLocal: Date,
    val players: Int,
    val holes: HoleOption?,
    val isRiding: Boolean,
    val isCancellable: Boolean = false
)
