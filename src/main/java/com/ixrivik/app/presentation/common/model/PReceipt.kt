/*
 * Holds a reservation receipt as a parcelable presentation model, built from the domain Receipt
 * with its offer mapped through the offer's own toPresentation. The receipt can then be turned
 * into a PBooking, which takes most of its fields from the nested offer and its tee time.
 */
package com.ixrivik.app.presentation.common.model

import android.os.Parcelable
import com.ixrivik.app.domain.model.BookingStatus
import com.ixrivik.app.domain.model.PaymentMethodProvider
import com.ixrivik.app.domain.model.Receipt
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PReceipt(
    val reservationId: String,
    val lastFour: String?,
    val paymentMethod: PaymentMethodProvider,
    val offer: POffer
) : Parcelable

/**
 * The id is fixed at -1 and the status is always SUCCESSFUL. Amounts, tee-off time and party
 * details come from the offer, and isCancellable follows the tee time's isRefundable flag.
 * lastFour is not carried over.
 */
fun PReceipt.toBooking() = PBooking(
    id = -1,
    orderId = reservationId,
    bookingStatus = BookingStatus.SUCCESSFUL,
    courseName = offer.courseName,
    rateType = offer.teeTime.rateType,
    total = offer.totalDue,
    prepaid = offer.dueOnline,
    dueAtCourse = offer.dueAtCourse,
    paymentMethod = paymentMethod,
    teeOffAtLocal = offer.teeTime.teeOffTimeAtLocal,
    players = offer.players,
    holes = offer.holes,
    isRiding = offer.isRiding,
    isCancellable = offer.teeTime.isRefundable
)

fun Receipt.toPresentation() = PReceipt(
    reservationId = reservationId,
    lastFour = lastFour,
    paymentMethod = paymentMethod,
    offer = offer.toPresentation()
)
