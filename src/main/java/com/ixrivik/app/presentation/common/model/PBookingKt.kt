/*
 * Maps a domain Booking to PBooking, converting course, rate type and the three amounts through
 * their toPresentation mappers and copying other fields unchanged.
 */
package com.ixrivik.app.presentation.common.model

import com.ixrivik.app.domain.model.Booking

fun Booking.toPresentation(): PBooking {
    // courseName is not passed, so it stays null.
    return PBooking(
        id = id,
        orderId = orderId,
        bookingStatus = bookingStatus,
        course = course.toPresentation(),
        rateType = rateType.toPresentation(),
        total = total.toPresentation(),
        prepaid = prepaid.toPresentation(),
        dueAtCourse = dueAtCourse.toPresentation(),
        paymentMethod = paymentMethod,
        teeOffAtLocal = teeOffAtLocal,
        players = players,
        holes = holes,
        isRiding = isRiding,
        isCancellable = isCancellable
    )
}
