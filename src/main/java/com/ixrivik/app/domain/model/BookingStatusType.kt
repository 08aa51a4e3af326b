/*
 * Splits bookings into exactly two groups: upcoming or past.
 */
package com.ixrivik.app.domain.model

enum class BookingStatusType {
    UPCOMING,
    PAST
}
