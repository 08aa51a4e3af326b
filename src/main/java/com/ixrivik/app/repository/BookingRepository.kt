/*
 * Defines the booking operations callers depend on: listing and fetching bookings, cancelling,
 * rate lookup, preparing and updating a reservation offer, and completing it. Each returns a
 * Single, so work starts when it is subscribed and it yields one value or one error.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.domain.model.AdvancedFilters
import com.ixrivik.app.domain.model.Booking
import com.ixrivik.app.domain.model.BookingStatusType
import com.ixrivik.app.domain.model.BookingSummary
import com.ixrivik.app.domain.model.Offer
import com.ixrivik.app.domain.model.Page
import com.ixrivik.app.domain.model.PlayerOption
import com.ixrivik.app.domain.model.Rates
import com.ixrivik.app.domain.model.Receipt
import io.reactivex.Single
import java.util.Date

interface BookingRepository {

    fun fetchBookings(bookingStatusType: BookingStatusType, offset: Int, size: Int): Single<Page<BookingSummary>>

    fun fetchBooking(id: Int): Single<Booking>

    fun cancelBooking(id: Int): Single<Booking>

    fun fetchRates(courseId: Int, timeSlot: Date, filters: AdvancedFilters): Single<Rates>

    fun prepareOffer(teeTimeId: String, rateId: Int?, players: PlayerOption): Single<Offer>

    /**
     * An implementation receives these arguments by position, so their order matters more than
     * their names here.
     */
    fun updateReservation(teeTimeId: String, prepayRuleId: Int?, reservationId: Int, players: Int, promoCode: String?, redeemedPoints: Int?, giftCardCode: String?, giftCardAmount: Float?): Single<Offer>

    /**
     * Two completion overloads exist: one takes a numeric id, and the other takes a gateway id
     * with a gateway token.
     */
    fun completeBooking(reservationToken: String, id: Long): Single<Receipt>

    fun completeBooking(reservationToken: String, gatewayId: String, gatewayToken: String): Single<Receipt>
}
