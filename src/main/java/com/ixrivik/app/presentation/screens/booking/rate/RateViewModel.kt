/*
 * Holds the state of the rate selection screen and loads rates for one course and tee time.
 * applyParameters must run first: it records the course, tee time and player limits, builds the
 * initial AdvancedFilters and starts the first load. applyFilters and applyRateTypes then edit
 * that same filters object and reload. Every load goes through fetchRates, which cancels the
 * previous request, runs the repository call on ioScheduler, delivers on uiScheduler and publishes
 * either the rate list or an error.
 */
package com.ixrivik.app.presentation.screens.booking.rate

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixrivik.app.R
import com.ixrivik.app.repository.BookingRepository
import com.ixrivik.app.domain.model.AdvancedFilters
import com.ixrivik.app.domain.model.CartOption
import com.ixrivik.app.domain.model.HoleOption
import com.ixrivik.app.domain.model.MajorRateTypeOption
import com.ixrivik.app.domain.model.PlayerOption
import com.ixrivik.app.util.handleLoading as bind
import com.ixrivik.app.util.toPresentation as toPError
import com.ixrivik.app.presentation.common.base.BaseViewModel
import com.ixrivik.app.presentation.common.model.PError
import com.ixrivik.app.presentation.common.model.PRate
import com.ixrivik.app.presentation.common.model.toPresentation
import com.ixrivik.app.ui.common.SingleLiveEvent
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import java.util.Date

class RateViewModel(private val uiScheduler: Scheduler, private val ioScheduler: Scheduler,
                    private val bookingRepository: BookingRepository) : BaseViewModel() {

    private val error = SingleLiveEvent<PError>()
    private val isLoading = MutableLiveData<Boolean>()
    private val rates = MutableLiveData<List<PRate>>()
    private val advancedFilters = MutableLiveData<AdvancedFilters>()
    /**
     * Tracks only the latest rates request so that a new load can cancel it before it delivers.
     */
    private var ratesDisposable: Disposable? = null

    val errorLive: LiveData<PError> = error
    val isLoadingLive: LiveData<Boolean> = isLoading
    val ratesLive: LiveData<List<PRate>> = rates
    /**
     * This is the same MutableLiveData instance as advancedFilters, so a value set through it
     * becomes the filters the next fetchRates sends.
     */
    val filtersLive: MutableLiveData<AdvancedFilters> = advancedFilters

    fun getScreenFilters(): MutableLiveData<AdvancedFilters> = filtersLive
    fun getRates(): LiveData<List<PRate>> = ratesLive
    fun getError(): LiveData<PError> = errorLive
    fun isLoading(): LiveData<Boolean> = isLoadingLive

    /**
     * -1 means no course has been set yet; fetchRates does nothing while it holds.
     */
    var courseId: Int = -1
        private set

    var teeTime: Date = Date()
        private set

    var courseName: String = ""
        private set

    var minPlayers: PlayerOption = PlayerOption.min
        private set

    var maxPlayers: PlayerOption = PlayerOption.max
        private set

    fun applyParameters(parameters: SelectRateParameters) {
        val providerMinPlayers = parameters.teeTimeMinPlayers
        val providerMaxPlayers = parameters.teeTimeMaxPlayers
        var selectedPlayers = parameters.filterPlayers
        // Keep the requested player count within the range the tee time allows
        if (selectedPlayers != PlayerOption.ANY &&
            (selectedPlayers < providerMinPlayers || selectedPlayers > providerMaxPlayers)) {
            // A selection below providerMinPlayers is replaced by providerMinPlayers and one above
            // providerMaxPlayers by providerMaxPlayers; ANY is never replaced.
            selectedPlayers =
                if (selectedPlayers < providerMinPlayers) {
                    providerMinPlayers
                } else if (selectedPlayers > providerMaxPlayers) {
                    providerMaxPlayers
                } else {
                    providerMinPlayers
                }
        }
        courseId = parameters.courseId
        minPlayers = providerMinPlayers
        maxPlayers = providerMaxPlayers
        // teeTime must be assigned before the filters are built below, because their date is read
        // from it.
        teeTime = parameters.timeSlot
        courseName = parameters.courseName
        // A new AdvancedFilters replaces any previous one, and majorRateTypes is copied into its
        // own mutable list rather than sharing the parameters' list.
        advancedFilters.value = AdvancedFilters(players = selectedPlayers,
            holes = parameters.filterHoles,
            cart = parameters.filterCart,
            majorRateTypes = parameters.filterMajorRateTypes.toMutableList(),
            prepayTeeTimesOnly = parameters.prepayTeeTimesOnly,
            date = teeTime)
        // Passing true makes an empty first result show the missed tee time error instead of an
        // empty list.
        fetchRates(true)
    }

    fun applyFilters(players: PlayerOption, holes: HoleOption, cart: CartOption) {
        // Mutates the existing filters object and sets it back so observers are notified again; if
        // no filters exist yet only the reload is attempted, and it is skipped while courseId is
        // still -1.
        val filters = advancedFilters.value
        if (filters != null) {
            filters.players = players
            filters.holes = holes
            filters.cart = cart
            advancedFilters.value = filters
        }
        fetchRates(false)
    }

    fun applyRateTypes(majorRateTypes: List<MajorRateTypeOption>) {
        val filters = advancedFilters.value
        if (filters != null) {
            filters.majorRateTypes = majorRateTypes.toMutableList()
            advancedFilters.value = filters
        }
        fetchRates(false)
    }

    // When expectTeeTime is set, an empty result is reported as a missed tee time
    private fun fetchRates(expectTeeTime: Boolean) {
        if (courseId != -1) {
            // Disposing the previous subscription first keeps at most one rates request in flight.
            ratesDisposable?.dispose()
            // A default AdvancedFilters is sent if none has been set.
            ratesDisposable = bookingRepository.fetchRates(courseId, teeTime, advancedFilters.value ?: AdvancedFilters())
                    .subscribeOn(ioScheduler)
                    .observeOn(uiScheduler)
                    .bind(isLoading)
                    .subscribe({ rateResponse ->
                        if (expectTeeTime && rateResponse.rates.isNullOrEmpty()) {
                            // A null rates field counts as empty here, so both cases give the same
                            // error on the first load.
                            error.value = PError.Local(R.string.select_rate_missed_tee_time_error)
                        } else {
                            // On later loads an empty list is published as it is, and a null rates
                            // field publishes null.
                            rates.value = rateResponse.rates?.toPresentation()
                        }
                    }, { throwable ->
                        Log.e(RateViewModel::class.simpleName, "Error trying to fetch rates", throwable)
                        // Failures are logged and converted to a PError, with the unknown tee time
                        // string resource passed to the conversion.
                        error.value = throwable.toPError(R.string.select_rate_unknown_tee_time_error)
                    }).also { disposables.add(it) }
        }
    }
}
