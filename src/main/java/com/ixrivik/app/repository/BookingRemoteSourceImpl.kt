/*
 * Implements BookingRepository on top of ApiService. Each method turns domain values into request
 * arguments, calls one endpoint, passes the resulting Single through parseApiError, and then
 * converts the response with a private stateless mapper object. prepareOffer first waits for the
 * stored UTM parameters from UtmStore and then flatMaps into the reservation call, so the
 * attribution fields travel with the request. Both completeBooking overloads chain a user-settings
 * update after a successful completion and emit the receipt only once that update completes. A
 * failure in either step fails the whole Single. The class holds no state beyond its two injected
 * dependencies.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.data.remote.ApiService
import com.ixrivik.app.data.remote.model.toDomain
import com.ixrivik.app.data.remote.model.toRemote
import com.ixrivik.app.data.remote.model.toRemoteRiding
import com.ixrivik.app.data.remote.requests.GiftCardBody
import com.ixrivik.app.data.remote.requests.PrepareBody
import com.ixrivik.app.data.remote.model.ApiUserSettings
import com.ixrivik.app.data.remote.responses.BookingListResponse
import com.ixrivik.app.data.remote.responses.CompleteBookingResponse
import com.ixrivik.app.data.remote.responses.GetRatesResponse
import com.ixrivik.app.data.remote.responses.NewBookingResponse
import com.ixrivik.app.data.remote.responses.PrepareResponse
import com.ixrivik.app.device.UtmStore
import com.ixrivik.app.domain.model.AdvancedFilters
import com.ixrivik.app.domain.model.Booking
import com.ixrivik.app.domain.model.BookingStatusType
import com.ixrivik.app.domain.model.BookingSummary
import com.ixrivik.app.domain.model.Offer
import com.ixrivik.app.domain.model.Page
import com.ixrivik.app.domain.model.PlayerOption
import com.ixrivik.app.domain.model.Rates
import com.ixrivik.app.domain.model.RatesSummary
import com.ixrivik.app.domain.model.Receipt
import com.ixrivik.app.util.parseApiError
import com.ixrivik.app.util.toRemote
import com.ixrivik.app.util.toRemoteIso8601
import com.ixrivik.app.util.toRemoteTime
import io.reactivex.Single
import io.reactivex.functions.Function
import java.util.Date

class BookingRemoteSourceImpl(
        private val api: ApiService,
        private val utmData: UtmStore
) : BookingRepository {

    /**
     * Results are always ordered by tee_off_at in descending order, so the latest tee-off comes
     * first. page and perPage are forwarded unchanged.
     */
    override fun fetchBookings(statusType: BookingStatusType, page: Int, perPage: Int): Single<Page<BookingSummary>> {

        val orderBy = "tee_off_at"
        val direction = "desc"

        return api.fetchBookings(statusType.toRemote(), orderBy, direction, page, perPage)
                .parseApiError()
                .map(BookingListMapper)
    }

    override fun fetchBooking(id: Int): Single<Booking> {

        return api.fetchBooking(id)
                .parseApiError()
                .map(NewBookingMapper)
    }

    override fun cancelBooking(id: Int): Single<Booking> {

        return api.cancelBooking(id)
                .parseApiError()
                .map(BookingResponseMapper)
    }

    /**
     * timeSlot supplies both the time-of-day and the day arguments, each formatted by its own
     * converter. Every other argument comes from filters.
     */
    override fun fetchRates(
            courseId: Int,
            timeSlot: Date,
            filters: AdvancedFilters
    ): Single<Rates> {

        val time = timeSlot.toRemoteTime()
        val day = timeSlot.toRemote()
        val players = filters.players.toRemote()
        val holes = filters.holes.toRemote()
        val cart = filters.cart.toRemoteRiding()
        val prepayOnly = filters.prepayTeeTimesOnly
        // priceRange is read as an inclusive range, so 20..150 sends minPrice 20 and maxPrice 150.
        // Note that the call passes min before max.
        val maxPrice = filters.priceRange.last
        val minPrice = filters.priceRange.first
        val rateTypes = filters.majorRateTypes.toRemote()

        // The final argument is the constant true on every call, whatever the filters hold.
        return api.fetchRates(courseId, time, day, players, holes, cart, prepayOnly, minPrice, maxPrice, rateTypes, true)
                .parseApiError()
                .map(RatesResponseMapper)
    }

    override fun prepareOffer(
            teeTimeId: String,
            rateId: Int?,
            players: PlayerOption
    ): Single<Offer> {

        // The reservation call only runs after utmParameters emits. If it errors, the API is never
        // called. When the optional holds no value, every attribution field is null but the
        // request is still sent.
        val request = utmData.utmParameters.flatMap { optionalParams ->
            val params = optionalParams.value
            // This local shadows the players parameter with its remote form, so later lines in the
            // lambda use the converted value.
            val players = players.toRemote()
            val source = params?.source
            val medium = params?.medium
            val campaign = params?.campaign
            val channel = params?.channel
            val adGroup = params?.adGroup
            val keyword = params?.keyword
            val creative = params?.creative
            val device = params?.device
            val network = params?.network
            val location = params?.location
            val updatedAt = params?.updatedAt?.toRemoteIso8601()
            val gclId = params?.gclId
            val msclkId = params?.msclkId
            // The three slots that updateReservation fills with promo code, cart id and gift card
            // are null here. The UTM fields follow in the constructor's positional order, so the
            // argument order must match PrepareBody.
            val body = PrepareBody(rateId, players, null, null, null, source, medium, campaign, channel, adGroup, keyword, creative, device, network, location, updatedAt, gclId, msclkId)
            api.prepareReservation(teeTimeId, body)
                    .parseApiError()
                    .map(PrepareOfferMapper)
        }

        return request
    }

    override fun updateReservation(
            teeTimeId: String,
            rateId: Int?,
            courseId: Int,
            players: Int,
            promoCode: String?,
            cartId: Int?,
            giftCardNumber: String?,
            giftCardAmount: Float?
    ): Single<Offer> {

        // A gift card body is omitted only when both values are null. A number without an amount,
        // such as "ABC" and null, still sends GiftCardBody("ABC", null).
        val giftCard = if (giftCardNumber == null && giftCardAmount == null) {
            null
        } else GiftCardBody(giftCardNumber, giftCardAmount)

        // The short PrepareBody form carries no UTM attribution fields.
        val body = PrepareBody(rateId, players, promoCode, cartId, giftCard)
        return api.updateReservation(teeTimeId, courseId, body)
                .parseApiError()
                .map(UpdateOfferMapper)
    }

    /**
     * This overload sends ApiUserSettings(false) and the gateway overload sends true. The settings
     * update starts only after the completion response has been mapped. An error from the update
     * fails the returned Single even though the completion call already succeeded.
     */
    override fun completeBooking(reservationToken: String, id: Long): Single<Receipt> {

        val userSettings = ApiUserSettings(false)
        return api.completeBooking(reservationToken, id)
                .parseApiError()
                .map(ReceiptResponseMapper)
                .flatMap { receipt ->
                    api.updateUserSettings(userSettings)
                            .andThen(Single.just(receipt))
                }
    }

    override fun completeBooking(reservationToken: String, gatewayId: String, gatewayToken: String): Single<Receipt> {

        val userSettings = ApiUserSettings(true)
        return api.completeBooking(reservationToken, gatewayId, gatewayToken)
                .parseApiError()
                .map(CompleteReceiptMapper)
                .flatMap { receipt ->
                    api.updateUserSettings(userSettings)
                            .andThen(Single.just(receipt))
                }
    }

    /**
     * The mappers are singleton objects with no fields, so one instance is shared by every
     * request.
     */
    private object BookingResponseMapper : Function<NewBookingResponse, Booking> {

        override fun apply(response: NewBookingResponse): Booking {
            return response.booking.toDomain()
        }
    }

    /**
     * Page is built from content alone, so any other Page properties keep their defaults.
     */
    private object BookingListMapper : Function<BookingListResponse, Page<BookingSummary>> {

        override fun apply(response: BookingListResponse): Page<BookingSummary> {

            val trips = response.bookings.map { it.toDomain() }
            return Page(content = trips)
        }
    }

    /**
     * Performs the same conversion as BookingResponseMapper. fetchBooking uses this one, and
     * cancelBooking uses the other.
     */
    private object NewBookingMapper : Function<NewBookingResponse, Booking> {

        override fun apply(response: NewBookingResponse): Booking {
            return response.booking.toDomain()
        }
    }

    private object ReceiptResponseMapper : Function<CompleteBookingResponse, Receipt> {

        override fun apply(response: CompleteBookingResponse): Receipt {
            return response.receipt.toDomain()
        }
    }

    private object CompleteReceiptMapper : Function<CompleteBookingResponse, Receipt> {

        override fun apply(response: CompleteBookingResponse): Receipt {
            return response.receipt.toDomain()
        }
    }

    /**
     * A missing summary becomes an empty RatesSummary() and missing rates become an empty list, so
     * a Rates value is always produced.
     */
    private object RatesResponseMapper : Function<GetRatesResponse, Rates> {

        override fun apply(response: GetRatesResponse): Rates {

            val summary = response.summary?.toDomain() ?: RatesSummary()
            val rates = response.rates?.toDomain() ?: emptyList()
            return Rates(summary, rates)
        }
    }

    private object PrepareOfferMapper : Function<PrepareResponse, Offer> {

        override fun apply(response: PrepareResponse): Offer {
            return response.offer.toDomain()
        }
    }

    /**
     * Performs the same conversion as PrepareOfferMapper, but serves updateReservation rather than
     * prepareOffer.
     */
    private object UpdateOfferMapper : Function<PrepareResponse, Offer> {

        override fun apply(response: PrepareResponse): Offer {
            return response.offer.toDomain()
        }
    }
}
