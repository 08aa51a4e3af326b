/*
 * Holds a booking as a Parcelable so it can be passed between Android components, with course,
 * rate type and money amounts held as presentation models and the tee-off time kept as a local
 * Date.
 */
package com.ixrivik.app.presentation.common.model

import android.os.Parcelable
import com.ixrivik.app.domain.model.BookingStatus
import com.ixrivik.app.domain.model.HoleOption
import com.ixrivik.app.domain.model.PaymentMethodProvider
import kotlinx.android.parcel.Parcelize
import java.util.Date

@Parcelize
data class PBooking(
    val id: Int,
    val orderId: String,
    val bookingStatus: BookingStatus,
    val course: PCourse? = null,
    val courseName: String? = null,
    val rateType: PRateType,
    val total: PMoneyAmount,
    val prepaid: PMoneyAmount,
    val dueAtCourse: PMoneyAmount,
    val paymentMethod: PaymentMethodProvider?,
    val teeOffAtLocal: Date,
    val players: Int,
    val holes: HoleOption?,
    val isRiding: Boolean,
    val isCancellable: Boolean = false
) : Parcelable
