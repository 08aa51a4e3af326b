/*
 * Holds one booking as decoded from the API's JSON through Gson field names and turns it into the
 * domain Booking. Nested API values such as the course, money amounts and tee-off time each
 * convert themselves. The three separate rate-type fields are merged into one RateType. The single
 * amenities list supplies two domain values.
 */
package com.ixrivik.app.data.remote.model

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.domain.model.Amenity
import com.ixrivik.app.domain.model.Booking
import com.ixrivik.app.domain.model.BookingStatus
import com.ixrivik.app.domain.model.MajorRateTypeOption
import com.ixrivik.app.domain.model.PaymentMethodProvider
import com.ixrivik.app.domain.model.RateType
import com.ixrivik.app.domain.model.toHoleOption
import com.ixrivik.app.domain.model.toIsRiding

data class ApiBooking(
    @SerializedName("id") val id: Int,
    @SerializedName("order_id") val orderId: String,
    @SerializedName("booking_status") val bookingStatus: BookingStatus,
    @SerializedName("course") val course: ApiCourse,
    @SerializedName("major_rate_type") val majorRateType: MajorRateTypeOption,
    @SerializedName("minor_rate_type") val minorRateType: String?,
    @SerializedName("rate_type_label") val rateTypeLabel: String?,
    @SerializedName("total_due") val totalDue: ApiMoneyAmount,
    @SerializedName("prepaid") val prepaid: ApiMoneyAmount,
    @SerializedName("due_at_course") val dueAtCourse: ApiMoneyAmount,
    @SerializedName("payment_method") val paymentMethod: PaymentMethodProvider?,
    @SerializedName("tee_off_at_local") val teeOffAtLocal: ApiLocalDateTime,
    @SerializedName("players") val players: Int,
    @SerializedName("amenities") val amenities: List<Amenity>,
    @SerializedName("is_cancellable") val isCancellable: Boolean = false,
) {
    /**
     * Builds the domain object field by field. Amenities are read twice: once by toHoleOption for
     * the holes and once by toIsRiding for the riding flag. Status, payment method, players and
     * the cancellable flag pass through unchanged.
     */
    fun toDomain(): Booking = Booking(
        id = id,
        orderId = orderId,
        bookingStatus = bookingStatus,
        course = course.toDomain(),
        rateType = RateType(
            major = majorRateType,
            minor = minorRateType,
            label = rateTypeLabel,
        ),
        total = totalDue.toDomain(),
        prepaid = prepaid.toDomain(),
        dueAtCourse = dueAtCourse.toDomain(),
        paymentMethod = paymentMethod,
        teeOffAtLocal = teeOffAtLocal.toDomain(),
        players = players,
        holes = amenities.toHoleOption(),
        isRiding = amenities.toIsRiding(),
        isCancellable = isCancellable,
    )
}
