/*
 * Holds one booking for the detail screen and exposes each of its fields as a separate LiveData
 * derived from the single bookingData source. A booking arrives either directly through setBooking
 * or from the repository through loadBooking. cancelBooking sends the current booking's id to the
 * repository and replaces the shown booking with the returned one. Both repository calls share
 * loadingState, errorEvent and the base class's disposables.
 */
package com.ixrivik.app.presentation.screens.mysg.bookings.detail

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.ixrivik.app.domain.model.BookingStatus
import com.ixrivik.app.domain.model.HoleOption
import com.ixrivik.app.domain.model.PaymentMethodProvider
import com.ixrivik.app.repository.BookingRepository
import com.ixrivik.app.util.handleLoading as bindLoading
import com.ixrivik.app.util.toPresentation as mappedToPError
import com.ixrivik.app.ui.common.SingleLiveEvent
import com.ixrivik.app.presentation.common.base.BaseViewModel
import com.ixrivik.app.presentation.common.model.PBooking
import com.ixrivik.app.presentation.common.model.PError
import com.ixrivik.app.presentation.common.model.PMoneyAmount
import com.ixrivik.app.presentation.common.model.PRateType
import com.ixrivik.app.presentation.common.model.toPresentation
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.addTo
import java.util.Date

class BookingDetailViewModel(
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val bookingRepository: BookingRepository
) : BaseViewModel() {

    private val loadingState: MutableLiveData<Boolean> = MutableLiveData()
    val loading: LiveData<Boolean> = loadingState

    private val errorEvent: SingleLiveEvent<PError> = SingleLiveEvent()
    val errors: LiveData<PError> = errorEvent

    /**
     * Single source for every derived field below; any assignment here, from setBooking,
     * putBooking or a successful cancel, updates them all at once.
     */
    private val bookingData: MutableLiveData<PBooking> = MutableLiveData()
    private var booking: PBooking? = null
    val bookingStatus: LiveData<BookingStatus?> = Transformations.map(bookingData) { it.bookingStatus }
    val orderId: LiveData<String?> = Transformations.map(bookingData) { it.orderId }
    /**
     * Falls back to the booking's flat courseName when the nested course or its name is null.
     */
    val courseName: LiveData<String?> = Transformations.map(bookingData) { it.course?.name ?: it.courseName }
    val prepaid: LiveData<PMoneyAmount?> = Transformations.map(bookingData) { it.prepaid }
    val dueAtCourse: LiveData<PMoneyAmount?> = Transformations.map(bookingData) { it.dueAtCourse }
    val paymentMethod: LiveData<PaymentMethodProvider?> = Transformations.map(bookingData) { it.paymentMethod }
    val total: LiveData<PMoneyAmount?> = Transformations.map(bookingData) { it.total }
    val teeOffTime: LiveData<Date?> = Transformations.map(bookingData) { it.teeOffAtLocal }
    val rateType: LiveData<PRateType?> = Transformations.map(bookingData) { it.rateType }
    val players: LiveData<Int?> = Transformations.map(bookingData) { it.players }
    val holes: LiveData<HoleOption?> = Transformations.map(bookingData) { it.holes }
    val riding: LiveData<Boolean?> = Transformations.map(bookingData) { it.isRiding }

    fun setBooking(booking: PBooking) {
        bookingData.value = booking
    }

    fun cancelBooking() {
        // Does nothing when no booking has been set or loaded yet, so calling it before setBooking
        // or loadBooking sends no request. The callbacks run on uiScheduler because they assign
        // LiveData values.
        getBooking()?.let { booking ->
            bookingRepository
                .cancelBooking(booking.id)
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .bindLoading(loadingState)
                .subscribe({ bookingData.value = it.toPresentation() }) {
                    // The failure is logged and also handed to observers of errors as a PError.
                    Log.e("BookingDetailViewModel", "Error trying to cancel a booking", it)
                    errorEvent.value = it.mappedToPError()
                }.addTo(disposables)
        }
    }

    /**
     * Reads bookingData directly, so it returns whatever setBooking, putBooking or the last cancel
     * stored, or null before any of them.
     */
    fun getBooking(): PBooking? = bookingData.value

    fun loadBooking(bookingId: Int) {
        // The fetch runs on ioScheduler and its result is delivered on uiScheduler, where
        // putBooking assigns LiveData values; loading is bound to loadingState and the
        // subscription is kept in the base class's disposables.
        bookingRepository.fetchBooking(bookingId)
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .bindLoading(loadingState)
            .subscribe({ booking ->
                putBooking(booking.toPresentation())
            }, {
                Log.e("BookingDetailViewModel", "Error trying to fetch a booking", it)
                errorEvent.value = it.mappedToPError()
            })
            .addTo(disposables)
    }

    /**
     * Stores the mapped booking both in the booking field and in bookingData, which pushes it to
     * every derived LiveData.
     */
    private fun putBooking(booking: PBooking) {
        this.booking = booking
        bookingData.value = booking
    }
}
