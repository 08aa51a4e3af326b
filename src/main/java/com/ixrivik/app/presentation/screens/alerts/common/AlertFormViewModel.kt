/*
 * Holds the alert being edited as one mutable PAlert in LiveData and exposes each form field as a
 * derived LiveData that emits only when that field's value changes. A screen must first call
 * startNewAlert with a course id, or setAlert with an existing alert. Until then every setter and
 * both save calls do nothing. Setters mutate the held PAlert in place and reassign it so the
 * derived streams re-evaluate. createAlert and updateAlert send the alert to the repository on
 * ioScheduler and report back on uiScheduler through the one-shot createdId or error events.
 */
package com.ixrivik.app.presentation.screens.alerts.common

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.ixrivik.app.repository.AlertsRepository
import com.ixrivik.app.domain.model.AlertDayOption
import com.ixrivik.app.domain.model.AlertFrequencyOption
import com.ixrivik.app.domain.model.HoleOption
import com.ixrivik.app.domain.model.PlayerOption
import com.ixrivik.app.presentation.common.base.BaseViewModel
import com.ixrivik.app.presentation.common.model.PAlert
import com.ixrivik.app.presentation.common.model.PError
import com.ixrivik.app.ui.common.SingleLiveEvent
import com.ixrivik.app.util.handleLoading
import com.ixrivik.app.util.toPresentation
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.addTo

class AlertFormViewModel(
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val alertsRepository: AlertsRepository
) : BaseViewModel() {

    /**
     * Current alert
     */
    private val alertState = MutableLiveData<PAlert>()
    /**
     * Error
     */
    private val errorEvent = SingleLiveEvent<PError>()
    private val errorLiveData: LiveData<PError> = errorEvent
    /**
     * Loading
     */
    private val loadingState = MutableLiveData<Boolean>()
    private val loadingLiveData: LiveData<Boolean> = loadingState
    /**
     * Course id
     */
    private var courseId = -1
    /**
     * Created/updated alert id
     */
    private val createdIdEvent = SingleLiveEvent<Int>()
    /**
     * Emits the saved alert's id once: for an update it is the alert's own id, and for a creation
     * it is the id the repository returns.
     */
    private val createdIdLiveData: LiveData<Int> = createdIdEvent
    /**
     * Frequency option
     */
    private val frequencyLiveData = alertState.map { it.frequencyOption }.distinctUntilChanged()
    /**
     * Price range
     */
    private val priceRangeLiveData = alertState.map {
        // IntRange equality compares bounds, so setting the same bounds again does not re-emit;
        // for example minPrice 20 and maxPrice 80 give 20..80.
        IntRange(it.minPrice, it.maxPrice)
    }.distinctUntilChanged()
    /**
     * Player option
     */
    private val playerLiveData = alertState.map {
        it.playerOption
    }.distinctUntilChanged()
    /**
     * Hole option
     */
    private val holeLiveData = alertState.map {
        it.holeOption
    }.distinctUntilChanged()
    /**
     * Selected day options
     */
    private val dayOptionsLiveData = alertState.map {
        // Lists are compared with equals, so a new list holding the same options in the same order
        // counts as unchanged and is not re-emitted.
        it.dayOptions
    }.distinctUntilChanged()
    /**
     * Exclude sunset option
     */
    private val excludeSunsetLiveData = alertState.map {
        it.excludeTimes2HoursBeforeSunset
    }.distinctUntilChanged()

    /**
     * The public properties expose read-only views, so only this model writes the backing values.
     */
    val error: LiveData<PError> get() = errorLiveData
    val loading: LiveData<Boolean> get() = loadingLiveData
    val createdId: LiveData<Int> get() = createdIdLiveData
    val frequencyOption: LiveData<AlertFrequencyOption> get() = frequencyLiveData
    val priceRange: LiveData<IntRange> get() = priceRangeLiveData
    val playerOption: LiveData<PlayerOption> get() = playerLiveData
    val holeOption: LiveData<HoleOption> get() = holeLiveData
    val dayOptions: LiveData<List<AlertDayOption>> get() = dayOptionsLiveData
    val excludeSunset: LiveData<Boolean> get() = excludeSunsetLiveData

    /**
     * first and last are taken as inclusive bounds, so 10..150 stores minPrice 10 and maxPrice
     * 150.
     */
    fun setPriceRange(range: IntRange) {
        alertState.value?.let {
            it.minPrice = range.first
            it.maxPrice = range.last
            alertState.value = it
        }
    }

    /**
     * On completion it emits the alert's own id through createdId; on failure it logs the error
     * and posts it, converted, as an error event.
     */
    fun updateAlert() {
        alertState.value?.let { alert ->
            alertsRepository
                .updateAlert(alert.toDomain())
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .subscribe(
                    {
                        createdIdEvent.value = alert.id
                    },
                    { error ->
                        Log.e("AlertFormViewModel", "Error trying to update an alert", error)
                        errorEvent.value = error.toPresentation()
                    }
                )
                .addTo(disposables)
        }
    }

    fun createAlert() {
        // The insert uses the course id given to startNewAlert, or -1 if none was given; loading
        // state is passed to handleLoading around the call.
        alertState.value?.let { alert ->
            alertsRepository
                .insertAlert(alert.toDomain(), courseId)
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .handleLoading(loadingState)
                .subscribe(
                    {
                        createdIdEvent.value = it
                        Log.d("AlertFormViewModel", "Alerts created correctly")
                    },
                    { error ->
                        Log.e("AlertFormViewModel", "Error trying to create alert", error)
                        errorEvent.value = error.toPresentation()
                    }
                )
                .addTo(disposables)
        }
    }

    /**
     * Stores the course id for createAlert and starts from a default PAlert, after which the
     * setters take effect.
     */
    fun startNewAlert(courseId: Int) {
        this.courseId = courseId
        this.alertState.value = PAlert()
    }

    /**
     * Replaces the whole alert, for example to edit an existing one; each derived field emits only
     * if its value differs from its last one.
     */
    fun setAlert(alert: PAlert) {
        this.alertState.value = alert
    }

    /**
     * Returns the mutable object held in state, or null before any alert is started or set.
     */
    fun getAlert(): PAlert? {
        return this.alertState.value
    }

    /**
     * Every setter follows one pattern: skip if no alert is held, mutate the held alert, then
     * reassign it so observers are notified.
     */
    fun setDayOptions(options: List<AlertDayOption>) {
        alertState.value?.let {
            it.dayOptions = options
            alertState.value = it
        }
    }

    fun setExcludeSunset(value: Boolean) {
        alertState.value?.let {
            it.excludeTimes2HoursBeforeSunset = value
            alertState.value = it
        }
    }

    fun setFrequencyOption(option: AlertFrequencyOption) {
        alertState.value?.let {
            it.frequencyOption = option
            alertState.value = it
        }
    }

    fun setHoleOption(option: HoleOption) {
        alertState.value?.let {
            it.holeOption = option
            alertState.value = it
        }
    }

    fun setPlayerOption(option: PlayerOption) {
        alertState.value?.let {
            it.playerOption = option
            alertState.value = it
        }
    }
}
