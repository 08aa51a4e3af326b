/*
 * Holds the state of the alerts list screen. It fetches alerts and the current location through
 * repositories, keeps them together with the chosen sort order in three BehaviorSubjects, and
 * combines them into a sorted List<PAlert> published on alerts. Every repository call subscribes
 * on ioScheduler, delivers on uiScheduler and is added to disposables. loading turns true when a
 * fetch starts, and false when the combined stream publishes or a fetch fails; errors go to a
 * SingleLiveEvent. Sign-out resets the sort to DISTANCE, and turning location off moves a DISTANCE
 * sort to ascending alphabetical.
 */
package com.ixrivik.app.presentation.screens.alerts.list

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.ixrivik.app.repository.AlertsRepository
import com.ixrivik.app.repository.LocationRepository
import com.ixrivik.app.repository.UserRepository
import com.ixrivik.app.domain.model.Alert
import com.ixrivik.app.domain.model.GpsLocation
import com.ixrivik.app.domain.model.SortOption
import com.ixrivik.app.presentation.common.base.BaseViewModel
import com.ixrivik.app.presentation.common.model.PAlert
import com.ixrivik.app.presentation.common.model.PError
import com.ixrivik.app.presentation.common.model.PGpsLocation
import com.ixrivik.app.presentation.common.model.toPresentation
import com.ixrivik.app.ui.common.SingleLiveEvent
import com.ixrivik.app.util.handleLoading
import com.ixrivik.app.util.toPresentation
import com.ixrivik.app.util2.Resource
import io.reactivex.BackpressureStrategy
import io.reactivex.Scheduler
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.combineLatest
import io.reactivex.subjects.BehaviorSubject
import java.util.Locale

class AlertsViewModel(
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val alertsRepository: AlertsRepository,
    private val locationRepository: LocationRepository,
    private val userRepository: UserRepository
) : BaseViewModel() {

    /**
     * Each subject keeps its latest value, so the combined stream re-sorts the last fetched alerts
     * whenever a new sort option or location arrives.
     */
    private val alertsSubject = BehaviorSubject.create<List<Alert>>()
    private val sortOptionSubject =
        BehaviorSubject.createDefault<SortOption>(DEFAULT_SORT_OPTION)
    private val locationSubject = BehaviorSubject.create<Resource<GpsLocation>>()

    private val loadingSource = MutableLiveData<Boolean>()
    private val errorSource = SingleLiveEvent<PError>()
    private val alertsSource = MutableLiveData<List<PAlert>>()

    /**
     * Because of distinctUntilChanged, a true set by loadAlerts and again by loadCurrentLocation
     * when both start together reaches observers only once.
     */
    val loading: LiveData<Boolean> = Transformations.distinctUntilChanged(loadingSource)
    val error: LiveData<PError> = errorSource
    val alerts: LiveData<List<PAlert>> = alertsSource

    /**
     * Read synchronously by onLocationEnabledChanged. The subject starts with DEFAULT_SORT_OPTION,
     * so this returns a value before the user picks any option.
     */
    val sortOption: SortOption
        get() = sortOptionSubject.value ?: DEFAULT_SORT_OPTION

    /**
     * The fetches start before the combined subscription exists. Values that arrive early are not
     * lost, because the BehaviorSubjects replay their latest value to the later subscriber.
     */
    init {
        loadAlerts()
        loadCurrentLocation()
        observeSignOut()

        // combineLatest emits only after alerts, sort option and location have each produced at
        // least one value, so neither the list nor loading=false from this path appears until all
        // three exist. distinctUntilChanged on the sort option keeps a repeated selection of the
        // same option from re-sorting the list.
        val flowable = alertsSubject.toFlowable(BackpressureStrategy.DROP).combineLatest(
            sortOptionSubject.toFlowable(BackpressureStrategy.DROP).distinctUntilChanged(),
            locationSubject.toFlowable(BackpressureStrategy.DROP)
        )
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .subscribe(
                Consumer { (rawAlerts, sortOption, location) ->
                    var sortedAlertsList = rawAlerts
                        .map(Alert::toPresentation)

                    when (sortOption) {
                        SortOption.DISTANCE -> {
                            // If the location Resource carries no value, the list is published in
                            // repository order instead of by distance.
                            location.value?.let {
                                val currentLocation = it.toPresentation()
                                sortedAlertsList =
                                    sortedAlertsList.sortedBy { alert ->
                                        // Alerts without a location are measured against a default location
                                        currentLocation.distanceTo(alert.location ?: PGpsLocation())
                                    }
                            }
                            // loading is cleared here rather than in the fetch success handlers,
                            // because a fetched value only becomes visible once this stream emits.
                            loadingSource.setValue(false)
                            alertsSource.setValue(sortedAlertsList)
                        }
                        // Lower-casing with Locale.US makes the order case-insensitive. For
                        // example, "beta" and "Alpha" compare as "alpha" and "beta", giving Alpha
                        // then beta. sortedBy is stable, so alerts with equal names keep the
                        // repository order.
                        SortOption.ALPHABETICAL_ASC -> {
                            sortedAlertsList = sortedAlertsList.sortedBy { alert -> alert.name.toLowerCase(Locale.US) }
                            loadingSource.setValue(false)
                            alertsSource.setValue(sortedAlertsList)
                        }
                        SortOption.ALPHABETICAL_DESC -> {
                            sortedAlertsList =
                                sortedAlertsList.sortedByDescending { alert -> alert.name.toLowerCase(Locale.US) }
                            loadingSource.setValue(false)
                            alertsSource.setValue(sortedAlertsList)
                        }
                        else -> throw RuntimeException("Unexpected sort type")
                    }
                },
                Consumer { e ->
                    Log.e(TAG, "Error trying to fetch alerts and settings", e)
                    // In Rx an error ends this subscription, so afterwards no further alert, sort
                    // or location change reaches the list.
                    errorSource.setValue(e.toPresentation())
                }
            )

        flowable.addTo(disposables)
    }

    private fun loadCurrentLocation() {
        // Each call starts a new fetch. On success, the Resource is pushed into locationSubject,
        // which re-runs the combined sort.
        val disposable = locationRepository.getCurrentLocation()
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .doOnSubscribe(Consumer { loadingSource.setValue(true) })
            .doOnError(Consumer { loadingSource.setValue(false) })
            .subscribe(
                Consumer { locationSubject.onNext(it) },
                Consumer { e ->
                    Log.e(TAG, "Error trying to fetch current location", e)
                    errorSource.setValue(e.toPresentation())
                }
            )
        disposable.addTo(disposables)
    }

    private fun observeSignOut() {
        // Each sign-out event goes through setSortOption, so resetting to DISTANCE also refetches
        // the location when none is held.
        val disposable = userRepository.observeSignOut()
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .subscribe(
                Consumer { setSortOption(DEFAULT_SORT_OPTION) },
                Consumer { e ->
                    Log.e(TAG, "Error trying to observe sign out events", e)
                }
            )

        disposable.addTo(disposables)
    }

    fun loadAlerts() {
        // Public so the screen can trigger a refetch. Each success replaces the whole list in
        // alertsSubject, and the combined stream re-sorts it with the current option.
        val disposable = alertsRepository.fetchAlerts()
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .doOnSubscribe(Consumer { loadingSource.setValue(true) })
            .doOnError(Consumer { loadingSource.setValue(false) })
            .subscribe(
                Consumer { alertsSubject.onNext(it) },
                Consumer { e ->
                    Log.e(TAG, "Error trying to fetch alerts", e)
                    errorSource.setValue(e.toPresentation())
                }
            )

        disposable.addTo(disposables)
    }

    fun onLocationEnabledChanged(isLocationEnabled: Boolean) {
        // Pushes directly to the subject and skips setSortOption's location fetch, because
        // ascending alphabetical needs no location. Any other current option is left unchanged.
        if (sortOption == SortOption.DISTANCE && !isLocationEnabled) {
            sortOptionSubject.onNext(SortOption.ALPHABETICAL_ASC)
        }
    }

    fun removeAlert(alertId: Int) {
        val disposable = alertsRepository.removeAlert(alertId)
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .handleLoading(loadingSource)
            .subscribe(
                Action {
                    // A successful removal refetches the list instead of editing the held one, so
                    // the shown list always comes from the repository.
                    loadAlerts()
                },
                Consumer { e ->
                    Log.e(TAG, "Error trying to remove an alert", e)
                    errorSource.setValue(e.toPresentation())
                }
            )

        disposable.addTo(disposables)
    }

    fun setSortOption(option: SortOption) {
        // locationSubject.value?.value is null both before any location has arrived and when the
        // held Resource carries no value. In either case a fetch starts before the switch, and the
        // list re-sorts by distance once the location lands.
        if (option == SortOption.DISTANCE && locationSubject.value?.value == null) {
            loadCurrentLocation()
        }
        sortOptionSubject.onNext(option)
    }

    companion object {
        private const val TAG = "AlertsViewModel"
        /**
         * DISTANCE is both the initial option and the one restored on sign-out.
         */
        private val DEFAULT_SORT_OPTION =
            SortOption.DISTANCE
    }
}
