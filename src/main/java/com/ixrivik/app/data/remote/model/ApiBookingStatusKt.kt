/*
 * Converts booking status between the API's strings and the domain enums, in both directions.
 */
@file:JvmName("ApiBookingStatusKt")

package com.ixrivik.app.data.remote.model

import com.ixrivik.app.domain.model.BookingStatus
import com.ixrivik.app.domain.model.BookingStatusType

/**
 * Matching is exact and case-sensitive, so "confirmed" or null becomes UNKNOWN.
 */
fun BookingStatus.Companion.fromRemote(value: String?): BookingStatus = when (value) {
    "Confirmed" -> BookingStatus.CONFIRMED
    "Completed" -> BookingStatus.COMPLETED
    "Cancelled" -> BookingStatus.CANCELLED
    else -> BookingStatus.UNKNOWN
}

/**
 * Has no else branch, so each new BookingStatusType needs its own case here.
 */
fun BookingStatusType.toRemote(): String = when (this) {
    BookingStatusType.PAST -> "past"
    BookingStatusType.UPCOMING -> "upcoming"
}
