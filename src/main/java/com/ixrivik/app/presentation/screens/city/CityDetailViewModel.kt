/*
 * Backs a city detail screen: it loads a city's data, shows the city's components (courses, deals,
 * membership banners) and adds or removes the city and its courses as favorites. selectCity starts
 * everything. It fetches the city and pushes the city's location into locationSubject. A
 * combineLatest of that location and the stored advanced filters then reloads the components
 * whenever either one changes. Favorite actions first check sign-in. When the user is signed out,
 * the add request is remembered (pendingAddFavorite, pendingCourseId) and retried once after a
 * later city or components reload, unless reset clears it. Every Rx chain subscribes on
 * ioScheduler, delivers on uiScheduler and is added to disposables.
 */
package com.ixrivik.app.presentation.screens.city

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.ixrivik.app.ui.common.SingleLiveEvent
import com.ixrivik.app.repository.AdvancedFilterRepository
import com.ixrivik.app.repository.CityRepository
import com.ixrivik.app.repository.FavoritesRepository
import com.ixrivik.app.repository.UserRepository
import com.ixrivik.app.domain.model.AdvancedFilters
import com.ixrivik.app.domain.model.City
import com.ixrivik.app.domain.model.Course
import com.ixrivik.app.domain.model.Deal
import com.ixrivik.app.domain.model.GpsLocation
import com.ixrivik.app.domain.model.MembershipBanner
import com.ixrivik.app.presentation.common.base.BaseViewModel
import com.ixrivik.app.presentation.common.model.PCityComponent
import com.ixrivik.app.presentation.common.model.PCourse
import com.ixrivik.app.presentation.common.model.PError
import com.ixrivik.app.presentation.common.model.PGpsLocation
import com.ixrivik.app.presentation.common.model.PMoneyAmount
import com.ixrivik.app.presentation.common.model.PSearchLocation
import com.ixrivik.app.presentation.common.model.toPresentation
import com.ixrivik.app.util.handleLoading as bindLoading
import com.ixrivik.app.util.toPresentation as mapError
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.Flowables
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import java.util.Date

/**
 * Every subscription below subscribes on ioScheduler and observes on uiScheduler, so the LiveData
 * setters in the callbacks run on uiScheduler.
 */
class CityDetailViewModel(
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val favoritesRepository: FavoritesRepository,
    private val cityRepository: CityRepository,
    private val advancedFilterRepository: AdvancedFilterRepository,
    private val userRepository: UserRepository,
) : BaseViewModel() {
    companion object {
        private const val TAG = "CityDetailViewModel"
        /**
         * Fallbacks for moneyAmount while no city is loaded or the loaded city has no currency
         * values.
         */
        private const val DEFAULT_CURRENCY_CODE = "USD"
        private const val DEFAULT_CURRENCY_SYMBOL = "$"
    }

    /**
     * Holds the latest location. Its first value comes from selectCity, and refreshLocation
     * re-emits it. Each value drives a components reload through the combineLatest in init.
     */
    private val locationSubject = BehaviorSubject.create<GpsLocation>()
    /**
     * Stays true until the first successful city fetch. It decides whether a fetch result sends
     * the navigation event or applies a pending city favorite.
     */
    private var initialLoad = true
    private var city: City? = null
    private var advancedFilters: AdvancedFilters? = null
    /**
     * Set when a city favorite was requested while signed out. A later non-initial city fetch
     * consumes it, and reset clears it.
     */
    private var pendingAddFavorite = false
    /**
     * Id of a course whose favorite was requested while signed out. After the next components load
     * it is retried if that course is still listed, then cleared in either case.
     */
    private var pendingCourseId: Int? = null
    private val _isLoading = MutableLiveData<Boolean>()
    private val _errorEvent = SingleLiveEvent<PError>()
    private val _navigationEvent = SingleLiveEvent<Pair<String, String>>()
    private val _cityComponents = MutableLiveData<List<PCityComponent>>()
    private val _cityLabel = MutableLiveData<String>()
    private val _citySlug = MutableLiveData<String>()
    private val _selectedDate = MutableLiveData<Date>()
    private val _favoriteState = SingleLiveEvent<Boolean>()
    private val _mapVisible = MutableLiveData<Boolean>()

    val isLoading: LiveData<Boolean> get() = _isLoading
    val errors: LiveData<PError> get() = _errorEvent
    val navigationEvents: LiveData<Pair<String, String>> get() = _navigationEvent
    val cityComponents: LiveData<List<PCityComponent>> get() = _cityComponents
    /**
     * Derived from every cityComponents emission, keeping only the courses in their original
     * order, so it also updates after updateCourseFavorite replaces the list.
     */
    val courses: LiveData<List<PCourse>> = Transformations.map(cityComponents) {
        it.filterIsInstance<PCourse>()
    }
    val cityLabel: LiveData<String> get() = _cityLabel
    val citySlug: LiveData<String> get() = _citySlug
    val selectedDate: LiveData<Date> get() = _selectedDate
    val favoriteState: LiveData<Boolean> get() = _favoriteState
    val mapVisible: LiveData<Boolean> get() = _mapVisible

    /**
     * Null until a city is loaded, or when the loaded city has no location.
     */
    val presentationLocation: PGpsLocation? get() = city?.location?.toPresentation()
    /**
     * The amount is always 0. With no city loaded this yields 0F, "USD", "$", showSymbol true. A
     * city with only currencyCode "EUR" yields 0F, "EUR", "$", true.
     */
    val moneyAmount get() = PMoneyAmount(
        amount = 0F,
        currencyCode = city?.currencyCode ?: DEFAULT_CURRENCY_CODE,
        currencySymbol = city?.currencySymbol ?: DEFAULT_CURRENCY_SYMBOL,
        showSymbol = city?.showSymbol ?: true
    )

    init {
        // The map starts hidden, so toggleMapVisible's first call shows it.
        _mapVisible.value = false
        // Reload the city components whenever the location or the advanced filters change.
        Flowables.combineLatest(
            locationSubject.toFlowable(BackpressureStrategy.DROP),
            advancedFilterRepository.observeAdvancedFilters()
        )
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .subscribe(
                { (location, filters) ->
                    setFilters(filters)
                    // setFilters runs before the fetch so that advancedFilters holds these filters
                    // when updateFilterDate later changes the date. combineLatest emits only after
                    // both a location and a filters value have arrived.
                    fetchCityComponents(location, filters)
                },
                { error ->
                    Log.e(TAG, "Error trying to observe filter updates", error)
                    // An error ends this combined subscription, so later location or filter
                    // changes no longer trigger reloads.
                    _errorEvent.value = error.mapError()
                }
            ).addTo(disposables)
    }

    private fun fetchCityComponents(location: GpsLocation, filters: AdvancedFilters) {
        cityRepository.fetchCityComponents(location, filters)
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .bindLoading(_isLoading)
            .subscribe(
                {
                    // Domain components are mapped in order. Any type other than Course, Deal or
                    // MembershipBanner is dropped from the list.
                    _cityComponents.value = it.mapNotNull { component ->
                        when (component) {
                            is Course -> component.toPresentation()
                            is Deal -> component.toPresentation()
                            is MembershipBanner -> component.toPresentation()
                            else -> null
                        }
                    }
                    // After each components load, a course favorite queued while signed out is
                    // retried once if that course is still in the list.
                    restoreSelectedCourse()
                },
                { error ->
                    Log.e(TAG, "Error trying to fetch city components", error)
                    _errorEvent.value = error.mapError()
                }
            ).addTo(disposables)
    }

    private fun fetchCityDetails(cityId: Int) {
        cityRepository.fetchCity(cityId)
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .subscribe(
                { city ->
                    setCity(city)
                    // The flag flips only on success. The first successful fetch emits slug and
                    // full name for navigation and does not touch the pending favorite. Later
                    // fetches, for example from refreshCity, apply it.
                    if (initialLoad) {
                        initialLoad = false
                        _navigationEvent.value = city.slug to city.fullName
                    } else {
                        // This runs after setCity, so addCityToFavorites checks the favorite state
                        // of this response.
                        applyPendingFavorite()
                    }
                },
                { error ->
                    Log.e(TAG, "Error trying to fetch city details", error)
                    _errorEvent.value = error.mapError()
                }
            ).addTo(disposables)
    }

    /**
     * The flag is cleared whether or not addCityToFavorites had anything to do, so a pending city
     * favorite is tried at most once per fetch.
     */
    private fun applyPendingFavorite() {
        if (pendingAddFavorite) {
            addCityToFavorites()
        }
        clearPendingAddFavorite()
    }

    /**
     * Looks the course up in the freshly set list. addCourseToFavorites skips it if the new data
     * already marks it favorite. If the course is absent, the pending id is still dropped.
     */
    private fun restoreSelectedCourse() {
        pendingCourseId?.let { courseId ->
            cityComponents.value?.find { it is PCourse && it.id == courseId }?.let {
                addCourseToFavorites(it as PCourse)
            }
        }
        clearPendingCourseId()
    }

    /**
     * A null city sets the slug to null and the favorite state to false.
     */
    private fun setCity(city: City?) {
        this.city = city
        _citySlug.value = city?.slug
        _favoriteState.value = city != null && city.isFavorite
    }

    /**
     * Null filters keep the current selected date.
     */
    private fun setFilters(newFilters: AdvancedFilters?) {
        advancedFilters = newFilters
        if (newFilters != null) {
            _selectedDate.value = newFilters.date
        }
    }

    /**
     * Copies the list, replaces the matching course with a copy carrying the new flag, and posts
     * the new list so cityComponents and courses observers update. Example: courses with ids 5 and
     * 9 and courseId 9 give a list where only 9 has isFavorite = isFav. Without a match, an equal
     * copy is still posted.
     */
    private fun updateCourseFavorite(courseId: Int, isFav: Boolean) {
        _cityComponents.value?.apply {
            (toMutableList().also { componentList: MutableList<PCityComponent> ->
                componentList.forEachIndexed { i, component ->
                    if (component is PCourse && component.id == courseId) {
                        componentList[i] = component.copy(isFavorite = isFav)
                        // Leaves the loop at the first matching course, so any duplicates with the
                        // same id keep their old flag.
                        return@also
                    }
                }
            }).let {
                _cityComponents.value = it
            }
        }
    }

    /**
     * Changes the stored filters object in place, then saves it. If no filters have been observed
     * yet, only the selected date LiveData changes, through setDate.
     */
    private fun updateFilterDate(date: Date) {
        advancedFilters?.let { filters ->
            filters.date = date
            advancedFilterRepository.saveAdvancedFilters(filters)
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .subscribe(
                    {
                        Log.d(TAG, "Advanced filters settings updated correctly")
                    },
                    { error ->
                        Log.e(TAG, "Error trying to update advanced filter settings", error)
                    }
                ).addTo(disposables)
        }
    }

    private fun clearPendingAddFavorite() { pendingAddFavorite = false }

    private fun clearPendingCourseId() { pendingCourseId = null }

    /**
     * The date and label are set before any fetch. The location push is what starts component
     * loading, once filters are also available.
     */
    fun selectCity(selectedCity: PSearchLocation, selectedDate: Date) {
        // Set initial filter values
        _selectedDate.value = selectedDate
        _cityLabel.value = selectedCity.label
        // Start city detail data fetching
        fetchCityDetails(selectedCity.id)
        // Trigger city components list fetching
        locationSubject.onNext(selectedCity.location.toDomain())
    }

    /**
     * Acts only when the favorite state is exactly false, so nothing happens before a city is
     * loaded and the state is still unset.
     */
    fun addCityToFavorites() {
        if (favoriteState.value == false) {
            city?.id?.let { cityId ->
                userRepository.isSignedIn()
                    .flatMapCompletable { signedIn ->
                        if (signedIn) {
                            favoritesRepository.addFavoriteCity(cityId)
                        } else {
                            // Remembers the request and fails the chain, so the user sees an error
                            // now and the favorite is retried after a later city fetch.
                            pendingAddFavorite = true
                            Completable.error(IllegalAccessError())
                        }
                    }
                    .subscribeOn(ioScheduler)
                    .observeOn(uiScheduler)
                    .bindLoading(_isLoading)
                    .subscribe(
                        {
                            _favoriteState.value = true
                        },
                        { error ->
                            Log.e(TAG, "Error trying to add to favorites", error)
                            _errorEvent.value = error.mapError()
                        }
                    ).addTo(disposables)
            }
        }
    }

    /**
     * The course's own isFavorite decides whether to act. On success the flag is updated only in
     * the local list, without a reload.
     */
    fun addCourseToFavorites(course: PCourse) {
        if (!course.isFavorite) {
            userRepository.isSignedIn()
                .flatMapCompletable { signedIn ->
                    if (signedIn) {
                        favoritesRepository.addFavoriteCourse(course.id)
                    } else {
                        // Remembers the course so restoreSelectedCourse retries it after the next
                        // components load.
                        pendingCourseId = course.id
                        Completable.error(IllegalAccessError())
                    }
                }
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .bindLoading(_isLoading)
                .subscribe(
                    {
                        updateCourseFavorite(course.id, true)
                    },
                    { error ->
                        Log.e(TAG, "Error trying to add to favorites", error)
                        _errorEvent.value = error.mapError()
                    }
                ).addTo(disposables)
        }
    }

    /**
     * Unlike adding, a removal attempted while signed out is not remembered for retry.
     */
    fun removeCityFromFavorites() {
        if (favoriteState.value == true) {
            city?.id?.let { cityId ->
                userRepository.isSignedIn()
                    .flatMapCompletable { signedIn ->
                        if (signedIn) {
                            favoritesRepository.deleteFavoriteCity(cityId)
                        } else {
                            Completable.error(IllegalAccessError())
                        }
                    }
                    .subscribeOn(ioScheduler)
                    .observeOn(uiScheduler)
                    .bindLoading(_isLoading)
                    .subscribe(
                        {
                            _favoriteState.value = false
                        },
                        { error ->
                            Log.e(TAG, "Error trying to delete from favorites", error)
                            _errorEvent.value = error.mapError()
                        }
                    ).addTo(disposables)
            }
        }
    }

    fun removeCourseFromFavorites(course: PCourse) {
        if (course.isFavorite) {
            userRepository.isSignedIn()
                .flatMapCompletable { signedIn ->
                    if (signedIn) {
                        favoritesRepository.deleteFavoriteCourse(course.id)
                    } else {
                        Completable.error(IllegalAccessError())
                    }
                }
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .bindLoading(_isLoading)
                .subscribe(
                    {
                        updateCourseFavorite(course.id, false)
                    },
                    { error ->
                        Log.e(TAG, "Error trying to delete from favorites", error)
                        _errorEvent.value = error.mapError()
                    }
                ).addTo(disposables)
        }
    }

    /**
     * The date LiveData updates at once. Persisting happens asynchronously and only logs its
     * outcome.
     */
    fun setDate(date: Date) {
        _selectedDate.value = date
        updateFilterDate(date)
    }

    /**
     * An unset value counts as hidden.
     */
    fun toggleMapVisible() {
        _mapVisible.value = !(_mapVisible.value ?: false)
    }

    /**
     * Re-emitting the city's location, even an unchanged one, makes combineLatest reload the
     * components with the latest filters. Nothing happens before a city is loaded.
     */
    fun refreshLocation() {
        city?.location?.let { locationSubject.onNext(it) }
    }

    /**
     * After the first load this fetch applies any pending city favorite instead of navigating.
     */
    fun refreshCity() {
        city?.let { fetchCityDetails(it.id) }
    }

    /**
     * Drops both remembered signed-out requests, so later reloads will not retry them.
     */
    fun reset() {
        clearPendingAddFavorite()
        clearPendingCourseId()
    }
}
