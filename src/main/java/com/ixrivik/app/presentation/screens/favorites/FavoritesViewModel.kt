/*
 * Builds the sorted and filtered favorites list shown on the favorites screen, plus its loading
 * and error state. Repository results for favorites and the current location are pushed into
 * BehaviorSubjects, and the sort and filter choice lives in a third subject. `combineLatest` joins
 * the three, maps favorites to presentation models, sorts them, filters them and posts the result
 * on the UI scheduler. Each repository load sets loading to true on subscribe and back to false on
 * error. Otherwise loading is cleared only when the combined stream posts a list. A sign-out event
 * resets sort and filters to the defaults.
 */
package com.ixrivik.app.presentation.screens.favorites

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import com.ixrivik.app.util2.Resource
import com.ixrivik.app.ui.common.SingleLiveEvent
import com.ixrivik.app.repository.FavoritesRepository
import com.ixrivik.app.repository.LocationRepository
import com.ixrivik.app.repository.UserRepository
import com.ixrivik.app.domain.model.Favorite
import com.ixrivik.app.domain.model.FilterOption
import com.ixrivik.app.domain.model.GpsLocation
import com.ixrivik.app.domain.model.SortOption
import com.ixrivik.app.presentation.common.base.BaseViewModel
import com.ixrivik.app.presentation.common.model.PCity
import com.ixrivik.app.presentation.common.model.PCourse
import com.ixrivik.app.presentation.common.model.PError
import com.ixrivik.app.presentation.common.model.PFavorite
import com.ixrivik.app.presentation.common.model.PGpsLocation
import com.ixrivik.app.presentation.common.model.toPresentation
import com.ixrivik.app.util.toPresentation
import com.ixrivik.app.util.containsOnly
import io.reactivex.BackpressureStrategy
import io.reactivex.Scheduler
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.combineLatest
import io.reactivex.subjects.BehaviorSubject

class FavoritesViewModel(
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val favoritesRepository: FavoritesRepository,
    private val locationRepository: LocationRepository,
    private val userRepository: UserRepository
) : BaseViewModel() {

    private val favoritesSubject = BehaviorSubject.create<List<Favorite>>()
    /**
     * Seeded with the defaults so the settings stream has a value from the start, unlike the other
     * two subjects.
     */
    private val settingsSubject = BehaviorSubject.createDefault(Pair(DEFAULT_SORT, DEFAULT_FILTERS))
    private val locationSubject = BehaviorSubject.create<Resource<GpsLocation>>()

    private val mutableError = SingleLiveEvent<PError>()
    private val mutableLoading = MutableLiveData<Boolean>()
    private val mutableFavorites = MutableLiveData<List<PFavorite>>()

    val error: LiveData<PError> = mutableError
    /**
     * Observers see a loading value only when it differs from the previous one, so the repeated
     * `true` from overlapping loads is not delivered twice.
     */
    val loading: LiveData<Boolean> = mutableLoading.distinctUntilChanged()
    val favorites: LiveData<List<PFavorite>> = mutableFavorites

    val sort: SortOption
        get() = settingsSubject.value?.first ?: DEFAULT_SORT

    val filters: List<FilterOption>
        get() = settingsSubject.value?.second ?: DEFAULT_FILTERS

    /*********************************************
     * Initialization                            *
     ********************************************/

    init {
        // These loads start before the combined subscription below exists. Because the subjects
        // are BehaviorSubjects, a value that arrives earlier is still replayed to it.
        loadFavorites()
        loadCurrentLocation()
        observeSignOut()

        // Pair equality compares sort and filter list by value. Re-sending the same choice
        // therefore does not re-sort or re-post the list.
        val settingsFlowable = settingsSubject.toFlowable(BackpressureStrategy.DROP).distinctUntilChanged()
        val favoritesFlowable = favoritesSubject.toFlowable(BackpressureStrategy.DROP)
        val locationFlowable = locationSubject.toFlowable(BackpressureStrategy.DROP)

        // Emits only after favorites, settings and location have each produced at least one value,
        // then again whenever any of them changes. An error reaching the second consumer ends this
        // subscription.
        favoritesFlowable.combineLatest(settingsFlowable, locationFlowable)
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .subscribe(Consumer { (favoritePlaces, settings, location) ->
                    val sort = settings.first
                    val filters = settings.second

                    // Sort
                    val presentationFavorites = favoritePlaces.map { it.toPresentation() }
                    val sortedFavorites = when (sort) {
                        SortOption.DISTANCE -> {
                            // A location resource without a value leaves the favorites in
                            // repository order.
                            val currentLocation = location.value
                            when (currentLocation) {
                                null -> presentationFavorites
                                else -> {
                                    val presentationLocation = currentLocation.toPresentation()
                                    // Nearest favorite first. With distances of 2 and 5 from the
                                    // user, the one at 2 comes first.
                                    presentationFavorites.sortedWith(DistanceComparator(presentationLocation))
                                }
                            }
                        }
                        SortOption.ALPHABETICAL_ASC -> presentationFavorites.sortedWith(AlphabeticalAscComparator())
                        SortOption.ALPHABETICAL_DESC -> presentationFavorites.sortedWith(AlphabeticalDescComparator())
                        else -> throw RuntimeException("Unexpected sort type")
                    }

                    // Filter
                    val filteredFavorites = when {
                        // Only a single ticked option narrows the list; both ticked (the
                        // default) or none show cities and courses.
                        filters.containsOnly(FilterOption.CITY) -> sortedFavorites.filterIsInstance(PCity::class.java)
                        // For example, filters of [CITY] keep only `PCity` items. [CITY, COURSE]
                        // or [] keep everything.
                        filters.containsOnly(FilterOption.COURSE) -> sortedFavorites.filterIsInstance(PCourse::class.java)
                        else -> sortedFavorites
                    }

                    // This is the only place that clears loading after a successful load, so
                    // loading stays true until a combined list is posted.
                    mutableLoading.value = false
                    mutableFavorites.value = filteredFavorites
                }, Consumer { throwable ->
                    Log.e("FavoritesViewModel", "Error trying to fetch favorite places and settings", throwable)
                    // A single-shot event, so the error is delivered once rather than replayed to
                    // later observers.
                    mutableError.value = throwable.toPresentation()
                })
                .addTo(disposables)
    }

    /*********************************************
     * Private helper methods                    *
     ********************************************/

    private fun loadCurrentLocation() {
        // Every call adds a new subscription to `disposables`. Its result replaces the subject's
        // latest location and re-runs sorting.
        locationRepository.getCurrentLocation()
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .doOnSubscribe(Consumer { mutableLoading.value = true })
                .doOnError(Consumer { mutableLoading.value = false })
                .subscribe(Consumer { locationSubject.onNext(it) }, Consumer { throwable ->
                    Log.e("FavoritesViewModel", "Error trying to fetch current location", throwable)
                    mutableError.value = throwable.toPresentation()
                })
                .addTo(disposables)
    }

    private fun observeSignOut() {
        // Sign-out goes through `updateSortAndFilters`. That call can also start a location load,
        // because the default sort is DISTANCE.
        userRepository.observeSignOut()
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .subscribe(Consumer { updateSortAndFilters(DEFAULT_SORT, DEFAULT_FILTERS) }, SignOutErrorHandler)
                .addTo(disposables)
    }

    /*********************************************
     * Private helper objects                    *
     ********************************************/

    private class DistanceComparator(private val location: PGpsLocation) : Comparator<PFavorite> {
        /**
         * The distances are measured from the location captured when the comparator is built, not
         * from any later update.
         */
        override fun compare(first: PFavorite, second: PFavorite): Int {
            val firstDistance = location.distanceTo(first.favoriteLocation)
            val secondDistance = location.distanceTo(second.favoriteLocation)
            return compareValues(firstDistance, secondDistance)
        }
    }

    private class AlphabeticalAscComparator : Comparator<PFavorite> {
        override fun compare(first: PFavorite, second: PFavorite): Int {
            // Uses natural ordering of the names.
            return compareValues(first.favoriteName, second.favoriteName)
        }
    }

    private class AlphabeticalDescComparator : Comparator<PFavorite> {
        override fun compare(first: PFavorite, second: PFavorite): Int {
            // Swapping the arguments reverses the ascending order, so "b" comes before "a".
            return compareValues(second.favoriteName, first.favoriteName)
        }
    }

    /**
     * Only logs the error. It posts nothing to `error`, so the UI is not told.
     */
    private object SignOutErrorHandler : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            Log.e("FavoritesViewModel", "Error trying to observe sign out events", e)
        }
    }

    companion object {
        /**
         * DISTANCE as the default means the first list shown is in repository order until a
         * location with a value arrives.
         */
        private val DEFAULT_SORT = SortOption.DISTANCE
        /**
         * An empty filter list falls to the `else` branch of the filter step and shows both cities
         * and courses.
         */
        private val DEFAULT_FILTERS = emptyList<FilterOption>()
    }

    /*********************************************
     * Public functions                          *
     ********************************************/

    fun loadFavorites() {
        // The emitted list replaces the subject's latest value, which re-runs the combined sort
        // and filter. It does not append to the old list.
        favoritesRepository.getFavorites()
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .doOnSubscribe(Consumer { mutableLoading.value = true })
                .doOnError(Consumer { mutableLoading.value = false })
                .subscribe(Consumer { favoritesSubject.onNext(it) }, Consumer { throwable ->
                    Log.e("FavoritesViewModel", "Error trying to fetch favorite places", throwable)
                    mutableError.value = throwable.toPresentation()
                })
                .addTo(disposables)
    }

    /**
     * Only the sort is changed here. Existing filters are kept, and nothing happens when location
     * is enabled or the sort is not DISTANCE.
     */
    fun onLocationEnabledChanged(isLocationEnabled: Boolean) {
        if (sort == SortOption.DISTANCE && !isLocationEnabled) {
            // The settings change goes straight to the subject, skipping `updateSortAndFilters`,
            // so no location load is started.
            settingsSubject.onNext(Pair(SortOption.ALPHABETICAL_ASC, filters))
        }
    }

    fun removeFavorite(favoritePlace: PFavorite) {
        // Types other than `PCity` and `PCourse` throw here, synchronously, before any
        // subscription or loading change.
        val deleteObservable = when (favoritePlace) {
            is PCity -> favoritesRepository.deleteFavoriteCity(favoritePlace.id)
            is PCourse -> favoritesRepository.deleteFavoriteCourse(favoritePlace.id)
            else -> throw RuntimeException("Unexpected favorite place type")
        }

        // On success the whole list is reloaded rather than the item being removed locally.
        // Loading stays true until the new combined list is posted.
        deleteObservable
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .doOnSubscribe(Consumer { mutableLoading.value = true })
                .doOnError(Consumer { mutableLoading.value = false })
                .subscribe({ loadFavorites() }, Consumer { throwable ->
                    Log.e("FavoritesViewModel", "Error trying to remove a favorite place", throwable)
                    mutableError.value = throwable.toPresentation()
                })
                .addTo(disposables)
    }

    fun updateSortAndFilters(sort: SortOption, filters: List<FilterOption>) {
        // Load the user's current location to update the memoized value
        if (sort == SortOption.DISTANCE && locationSubject.value?.value == null) {
            loadCurrentLocation()
        }

        // Emitting a pair equal to the current one is dropped by `distinctUntilChanged` in the
        // combined stream.
        settingsSubject.onNext((Pair(sort, filters)))
    }
}
