/*
 * Drives a screen that picks between providers for one course's tee times. applyParameters stores
 * the course id, a clamped player count, the filters and the rate type, then loads tee times and
 * splits them into an instant-booking list and a booking-redirect list. The filter fields are
 * exposed as separate LiveData, all mapped from one AdvancedFilters holder. Reserving checks
 * sign-in first: guests get a navigation event, and their tee time is remembered so
 * resumePendingReservation can retry it. Each Rx subscription is added to the inherited
 * disposables.
 */
package com.ixrivik.app.presentation.screens.booking.provider

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.ixrivik.app.R
import com.ixrivik.app.repository.BookingRepository
import com.ixrivik.app.repository.TeeTimeRepository
import com.ixrivik.app.repository.UserRepository
import com.ixrivik.app.domain.model.AdvancedFilters
import com.ixrivik.app.domain.model.CartOption
import com.ixrivik.app.domain.model.HoleOption
import com.ixrivik.app.domain.model.Offer
import com.ixrivik.app.domain.model.PlayerOption
import com.ixrivik.app.presentation.common.base.BaseViewModel
import com.ixrivik.app.presentation.common.model.PError
import com.ixrivik.app.presentation.common.model.POffer
import com.ixrivik.app.presentation.common.model.PRateType
import com.ixrivik.app.presentation.common.model.PTeeTime
import com.ixrivik.app.presentation.common.model.toPresentation
import com.ixrivik.app.presentation.screens.booking.rate.RateViewModel
import com.ixrivik.app.ui.common.SingleLiveEvent
import com.ixrivik.app.util.handleLoading as bindLoading
import com.ixrivik.app.util.toPresentation
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.rxkotlin.addTo
import java.util.Date

class SelectProviderViewModel(
        private val uiScheduler: Scheduler,
        private val ioScheduler: Scheduler,
        private val userRepository: UserRepository,
        private val bookingRepository: BookingRepository,
        private val teeTimeRepository: TeeTimeRepository
) : BaseViewModel() {

    val loadingState: LiveData<Boolean> get() = mutableLoading
    private val mutableLoading = MutableLiveData<Boolean>()

    val errors: LiveData<PError> get() = errorEvents
    private val errorEvents = SingleLiveEvent<PError>()

    val players: LiveData<PlayerOption>
    val date: LiveData<Date>
    val holes: LiveData<HoleOption>
    val cart: LiveData<CartOption>

    private val screenFilters = MutableLiveData<AdvancedFilters>()

    val rateType: LiveData<PRateType>
        get() = rateTypeState
    private val rateTypeState = MutableLiveData<PRateType>()

    // (tee times to book, tee times to reserve)
    val teeTimeResults: LiveData<ProviderTeeTimes>
        get() = teeTimeResultsState
    private val teeTimeResultsState = MutableLiveData<ProviderTeeTimes>()

    val navigation: LiveData<Unit> get() = navigationEvents
    private val navigationEvents = SingleLiveEvent<Unit>()

    val offer: LiveData<POffer> get() = offerEvents
    private val offerEvents = SingleLiveEvent<POffer>()

    /**
     * Stays -1 until applyParameters runs, so a fetch started before then, such as the one from
     * observeUser, sends -1 as the course id.
     */
    private var courseId: Int = -1
    /**
     * Set only when a reservation fails because the user is not signed in, and cleared only by
     * clearSelectedTeeTime.
     */
    private var selectedTeeTime: PTeeTime? = null

    init {
        val screenFilters = screenFilters

        // Each derived value emits only when its own field differs from its last emitted value. So
        // updatePlayers, which re-posts the whole filter object, does not re-notify observers of
        // an unchanged date, holes or cart.
        players = screenFilters.map { it.players }.distinctUntilChanged()
        date = screenFilters.map { it.date }.distinctUntilChanged()
        holes = screenFilters.map { it.holes }.distinctUntilChanged()
        cart = screenFilters.map { it.cart }.distinctUntilChanged()

        observeUser()
    }

    /**
     * take(1) reacts only to the first current-user value. That value triggers one tee time load
     * that does not report empty results, and a failure is published as an error event.
     */
    private fun observeUser() {
        userRepository.observeCurrentUser()
                .toObservable()
                .take(1)
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .subscribe(
                        { fetchTeeTimes(false) },
                        { errorEvents.value = it.toPresentation() }
                )
                .addTo(disposables)
    }

    /**
     * With reportEmpty true, an empty response publishes a missed-tee-time error and leaves
     * teeTimeResults unchanged instead of posting two empty lists.
     */
    private fun fetchTeeTimes(reportEmpty: Boolean) {
        // With no filters set yet, the date falls back to the current time, the filters to a
        // default AdvancedFilters, and both rate values are passed as null.
        val date = screenFilters.value?.date ?: Date()
        val filters = screenFilters.value ?: AdvancedFilters()
        val rate = rateTypeState.value

        teeTimeRepository.fetchTeeTimes(
                courseId,
                date,
                rate?.major,
                rate?.minor,
                filters
        )
            .map { teeTimes -> teeTimes.map { it.toPresentation() } }
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .bindLoading(mutableLoading)
            .subscribe({

                // Flag to report that user requested a specific time
                // and that time does't show on response.
                if (reportEmpty && it.isEmpty()) {
                    errorEvents.value = PError.Local(R.string.select_provider_missed_tee_time_error)
                } else {

                    /*
                        Divide the tee times according to which provider supports each.
                     */

                    val bookingTeeTimes = it.filter { it.allowsInstantBooking }
                    // The two filters are independent. A tee time that allows both modes appears
                    // in both lists, and one that allows neither appears in neither.
                    val reservationTeeTimes = it.filter { it.allowsBookingRedirect }

                    teeTimeResultsState.value = ProviderTeeTimes(bookingTeeTimes, reservationTeeTimes)
                }

            }, {
                Log.e(RateViewModel::class.simpleName, "Error trying to fetch tee times from the API", it)
                // The error is converted with a screen-specific string resource passed in, unlike
                // the sign-in flow's plain conversion.
                errorEvents.value = it.toPresentation(
                        R.string.select_provider_unknown_tee_time_error
                )
            })
            .addTo(disposables)
    }

    fun reserveTeeTime(teeTime: PTeeTime) {

        /**
         * Guests are sent to sign in first; the tee time is kept so the
         * reservation can be resumed afterwards.
         */

        userRepository.isSignedIn()
                .flatMap {
                    // A signed-out user turns into an IllegalAccessError. The error handler below
                    // uses it as a marker to tell the guest case apart from real failures.
                    if (it) {
                        // The player count falls back to PlayerOption.ANY when no filters have
                        // been applied.
                        bookingRepository.prepareOffer(
                            teeTime.id,
                            teeTime.prepayRuleId,
                            screenFilters.value?.players ?: PlayerOption.ANY
                        )
                    } else {
                        Single.error<Offer>(IllegalAccessError())
                    }
                }
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .bindLoading(mutableLoading)
                .subscribe(
                        { offerEvents.value = it.toPresentation() },
                        {
                            // Guest path: emit navigation and keep the tee time so
                            // resumePendingReservation can replay this same call.
                            if (it is IllegalAccessError) {
                                navigationEvents.value = Unit
                                selectedTeeTime = teeTime
                            } else {
                                Log.e(
                                        SelectProviderViewModel::class.simpleName,
                                        "Error trying to prepare a tee time reservation", it
                                )
                                errorEvents.value = it.toPresentation()
                            }
                        }
                )
                .addTo(disposables)
    }

    /**
     * Replays reserveTeeTime with the remembered tee time. If nothing was remembered, it publishes
     * a resume error instead.
     */
    fun resumePendingReservation() {
        selectedTeeTime?.let {
            reserveTeeTime(it)
        } ?: run {
            errorEvents.value = PError.Local(
                    R.string.select_provider_resume_tee_time_preparation_error
            )
        }
    }

    fun updatePlayers(players: PlayerOption) {
        // If no filters exist yet, the new player count is dropped, but the fetch below still runs
        // with default filters.
        screenFilters.value?.let {
            // Mutates the existing filter object in place, then reassigns it so LiveData emits and
            // the mapped players value updates.
            it.players = players
            screenFilters.value = it
        }
        fetchTeeTimes(false)
    }

    fun clearSelectedTeeTime() {
        selectedTeeTime = null
    }

    fun applyParameters(parameters: SelectProviderParameters) {
        this.courseId = parameters.courseId

        val filterPlayers = parameters.filterPlayers

        val teeTimeMinPlayers = parameters.teeTimeMinPlayers
        val teeTimeMaxPlayers = parameters.teeTimeMaxPlayers

        // Clamps the requested players into the tee time's range. For example, with a range of 2
        // to 4, a filter of 5 becomes 4, 1 becomes 2 and 3 stays 3.
        val players = when {
            filterPlayers < teeTimeMinPlayers -> teeTimeMinPlayers
            filterPlayers > teeTimeMaxPlayers -> teeTimeMaxPlayers
            else -> filterPlayers
        }

        val date = parameters.timeSlot
        val holes = parameters.filterHoles
        val cart = parameters.filterCart
        // Only the major part of the rate type becomes the provider filter. The full rate type is
        // stored separately and sent as major and minor.
        val providers = listOf(parameters.teeTimeRateType.major)
        val rates = parameters.prepayTeeTimesOnly

        this.screenFilters.value = AdvancedFilters(players = players, date = date, cart = cart, holes = holes, majorRateTypes = providers, prepayTeeTimesOnly = rates)
        // Set before fetching, because fetchTeeTimes reads the rate type's major and minor values.
        this.rateTypeState.value = parameters.teeTimeRateType

        // Passes true so that an empty result for the requested time slot is reported as a missed
        // tee time.
        fetchTeeTimes(true)
    }
}
