/*
 * Backs the search screen by holding the search location, advanced filters (date, holes, players),
 * contest, VIP banner and loading flags as LiveData fed by repository streams. Every Rx chain
 * subscribes on ioScheduler, delivers on uiScheduler where the LiveData writes happen, and is
 * added to the disposables of BaseViewModel. Filter setters change the loaded filter object in
 * place and then save it through the repository. refreshFilterDate moves a stale date forward
 * unless setDate was called just before it. The current-location lookup turns a GPS fix into a
 * weather summary and publishes it as a search location of type CurrentLocation, which
 * setSearchLocation treats specially.
 */
package com.ixrivik.app.presentation.screens.search

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixrivik.app.domain.model.AdvancedFilters
import com.ixrivik.app.domain.model.DeepLink
import com.ixrivik.app.domain.model.HoleOption
import com.ixrivik.app.domain.model.PlayerOption
import com.ixrivik.app.repository.AdvancedFilterRepository
import com.ixrivik.app.repository.BannerRepository
import com.ixrivik.app.repository.ContestRepository
import com.ixrivik.app.repository.DeepLinkRepository
import com.ixrivik.app.repository.LocationRepository
import com.ixrivik.app.repository.UserRepository
import com.ixrivik.app.repository.WeatherRepository
import com.ixrivik.app.presentation.common.base.BaseViewModel
import com.ixrivik.app.presentation.common.model.PContest
import com.ixrivik.app.presentation.common.model.PError
import com.ixrivik.app.presentation.common.model.PGpsLocation
import com.ixrivik.app.presentation.common.model.PSearchLocation
import com.ixrivik.app.presentation.common.model.PVipMembershipBanner
import com.ixrivik.app.presentation.common.model.toPresentation
import com.ixrivik.app.ui.common.SingleLiveEvent
import com.ixrivik.app.util.isPastTwilight
import com.ixrivik.app.util.isPreviousDay
import com.ixrivik.app.util.isToday
import com.ixrivik.app.util.nextDay
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.combineLatest
import java.util.Date

class SearchViewModel(
  private val uiScheduler: Scheduler,
  private val ioScheduler: Scheduler,
  private val contestRepository: ContestRepository,
  private val locationRepository: LocationRepository,
  private val weatherRepository: WeatherRepository,
  private val advancedFilterRepository: AdvancedFilterRepository,
  private val deepLinkRepository: DeepLinkRepository,
  private val userRepository: UserRepository,
  private val bannerRepository: BannerRepository
) : BaseViewModel() {

  private val loadingState = MutableLiveData<Boolean>()
  private val errorEvents = SingleLiveEvent<PError>()
  private val contestData = MutableLiveData<PContest>()
  private val membershipBannerData = MutableLiveData<PVipMembershipBanner>()
  private val refreshTrigger = SingleLiveEvent<Boolean>()
  private val loadingData = MutableLiveData<Boolean>()
  private val searchLocationData = MutableLiveData<PSearchLocation>()
  private val gpsLocationEvents = SingleLiveEvent<PGpsLocation>()
  /**
   * Holds the filter object last emitted by the repository; the setters change its fields without
   * calling setValue, so those changes alone do not notify filtersLive observers.
   */
  private var advancedFiltersData = MutableLiveData<AdvancedFilters>()

  val loadingLive: LiveData<Boolean> = loadingState
  val errorLive: LiveData<PError> = errorEvents
  var filtersLive: LiveData<AdvancedFilters> = advancedFiltersData
    private set
  val contestLive: LiveData<PContest> = contestData
  val membershipBannerLive: LiveData<PVipMembershipBanner> = membershipBannerData
  val refreshTriggerLive: LiveData<Boolean> = refreshTrigger
  val loadingDataLive: LiveData<Boolean> = loadingData
  val searchLocationLive: LiveData<PSearchLocation> = searchLocationData
  val gpsLocationLive: LiveData<PGpsLocation> = gpsLocationEvents

  /**
   * Last fix stored by loadCurrentLocationWeather; resolveGpsLocation falls back to it when no
   * search location is set.
   */
  private var lastGpsLocation: PGpsLocation? = null
  private var currentLocationSelected = false
  /**
   * When true, refreshFilterDate performs its update; setDate clears it and the next refresh sets
   * it again.
   */
  private var skipDateRefresh = false

  init {
    // Set before anything else so the first refreshFilterDate after construction performs the
    // update.
    skipDateRefresh = true
    fetchContest()
    // Emits a single true on creation; nothing else in this class writes refreshTrigger.
    refreshTrigger.setValue(true)
    observeAdvancedFilters()
    observeVipMembership()
    observeDeepLinks()
    observeSignOut()
  }

  /**
   * An error ends this stream after logging, after which repository changes are no longer mirrored
   * into advancedFiltersData.
   */
  private fun observeAdvancedFilters() {
    advancedFilterRepository.observeAdvancedFilters()
        .subscribeOn(ioScheduler)
        .observeOn(uiScheduler)
        .subscribe(Consumer { advancedFiltersData.setValue(it) }, FiltersErrorLogger)
        .addTo(disposables)
  }

  private fun observeDeepLinks() {
    deepLinkRepository.observeDeepLinks()
        .subscribeOn(ioScheduler)
        .observeOn(uiScheduler)
        .subscribe(Consumer { maybeDeeplink ->
          maybeDeeplink.value?.let {
            when (it) {
              is DeepLink.CityLink -> setSearchLocation(it.city.toSearchLocation().toPresentation())
              is DeepLink.CourseLink -> setSearchLocation(it.course.toSearchLocation().toPresentation())
              else -> Log.d("SearchViewModel", "No need to handle deep link here")
            }
          }
        }, DeepLinkErrorLogger)
        .addTo(disposables)
  }

  /**
   * The location is set to null, so setSearchLocation leaves loadingData and
   * currentLocationSelected as they were.
   */
  private fun observeSignOut() {
    userRepository.observeSignOut()
        .subscribeOn(ioScheduler)
        .observeOn(uiScheduler)
        .subscribe(Consumer { setSearchLocation(null) }, SignOutErrorLogger)
        .addTo(disposables)
  }

  private fun observeVipMembership() {
    val isLoggedIn = userRepository.observeIsVipMember()
    val vipBanner = bannerRepository.observeMembershipBanner().toFlowable()
    // combineLatest emits once both sources have emitted, then on each change of either; a true
    // membership flag or an empty banner yields null, which clears the banner.
    isLoggedIn.combineLatest(vipBanner)
        .subscribeOn(ioScheduler)
        .observeOn(uiScheduler)
        .subscribe(Consumer { (loggedIn, banner) ->
          membershipBannerData.setValue(banner.takeIf { !loggedIn }?.value?.toPresentation())
        }, VipMembershipErrorLogger)
        .addTo(disposables)
  }

  /**
   * If no filters have loaded yet, neither the setter's change nor a save happens.
   */
  private fun pushAdvancedFilters() {
    advancedFiltersData.getValue()?.let {
      advancedFilterRepository.saveAdvancedFilters(it)
          .subscribeOn(ioScheduler)
          .observeOn(uiScheduler)
          .subscribe(FilterUpdateSuccessAction, FilterUpdateErrorLogger)
          .addTo(disposables)
    }
  }

  /**
   * An empty result leaves contestData unset, and failures are only logged.
   */
  private fun fetchContest() {
    contestRepository.getContest().subscribeOn(ioScheduler).observeOn(uiScheduler).subscribe(Consumer {
      it.value?.let { contest ->
        contestData.setValue(contest.toPresentation())
      }
    }, SweepstakesErrorLogger)
        .addTo(disposables)
  }

  fun isCurrentLocationSelected(): Boolean = currentLocationSelected

  fun refreshFilterDate() {
    if (skipDateRefresh) {
      // Reads the stored filters, not the LiveData copy, so it does not depend on
      // observeAdvancedFilters having delivered.
      advancedFilterRepository.getAdvancedFilters()
          .flatMapCompletable(Function {
            // Only yesterday or today is rewritten: a stored yesterday becomes today, or tomorrow
            // when isPastTwilight holds for it, and is saved; future dates complete without a
            // save.
            if (it.date.isPreviousDay() || it.date.isToday()) {
              val today = Date()
              it.date = if (it.date.isPastTwilight()) today.nextDay() else today
              return@Function advancedFilterRepository.saveAdvancedFilters(it)
            }
            Completable.complete()
          })
          .subscribeOn(ioScheduler)
          .observeOn(uiScheduler)
          .subscribe(DateRefreshSuccessAction, DateRefreshErrorLogger)
          .addTo(disposables)
    } else {
      // The first refresh after the user picked a date is skipped
      skipDateRefresh = true
    }
  }

  fun setDate(date: Date) {
    // Cleared first so the chosen date is not overwritten by the next refreshFilterDate call.
    skipDateRefresh = false
    advancedFiltersData.getValue()?.let {
      it.date = date
    }
    pushAdvancedFilters()
  }

  fun setLoading(loading: Boolean) {
    loadingData.setValue(loading)
  }

  /**
   * Same in-place update and save as setDate, without touching skipDateRefresh; setPlayers works
   * the same way.
   */
  fun setHoles(holeOption: HoleOption) {
    advancedFiltersData.getValue()?.let {
      it.holes = holeOption
    }
    pushAdvancedFilters()
  }

  fun setSearchLocation(item: PSearchLocation?) {
    searchLocationData.setValue(item)
    // Only a non-null item whose type is not CurrentLocation clears loading and
    // currentLocationSelected; null or a CurrentLocation item leaves both unchanged.
    if (searchLocationData.getValue() != null && searchLocationData.getValue()?.type != "CurrentLocation") {
      loadingData.setValue(false)
      currentLocationSelected = false
    }
  }

  fun setPlayers(playerOption: PlayerOption) {
    advancedFiltersData.getValue()?.let {
      it.players = playerOption
    }
    pushAdvancedFilters()
  }

  fun markCurrentLocationSelected() {
    currentLocationSelected = true
  }

  fun loadCurrentLocationWeather() {
    // An empty location throws inside flatMap, which goes to CurrentLocationErrorLogger and leaves
    // the search location unchanged.
    locationRepository.getCurrentLocation()
        .subscribeOn(ioScheduler)
        .observeOn(ioScheduler)
        .flatMap(Function {
          it.value?.let {
            lastGpsLocation = it.toPresentation()
            return@Function weatherRepository.getWeatherForecastSummary(it)
          }

          throw Exception("Error getting current location")
        })
        .subscribeOn(ioScheduler)
        .observeOn(uiScheduler)
        .doOnSubscribe(Consumer { loadingData.setValue(true) })
        .doFinally(Action { loadingData.setValue(false) })
        .subscribe(Consumer {
          // Written directly rather than through setSearchLocation, so currentLocationSelected is
          // kept; a missing city id becomes -1.
          searchLocationData.setValue(it.toPresentation().let { summary ->
            PSearchLocation(
                summary.cityId ?: -1,
                null,
                "CurrentLocation",
                summary.label,
                summary.location,
                false)
          })
        }, CurrentLocationErrorLogger)
        .addTo(disposables)
  }

  fun resolveGpsLocation() {
    // Prefers the selected search item's location, then the last GPS fix, and emits null when
    // neither exists.
    gpsLocationEvents.setValue(searchLocationData.getValue()?.location ?: lastGpsLocation)
  }

  /**
   * Until filters load, these getters return now, HoleOption.ANY and PlayerOption.ANY without
   * saving them.
   */
  val selectedDate: Date
    get() = advancedFiltersData.getValue()?.date ?: Date()

  val selectedHoles: HoleOption
    get() = advancedFiltersData.getValue()?.holes ?: HoleOption.ANY

  val selectedPlayers: PlayerOption
    get() = advancedFiltersData.getValue()?.players ?: PlayerOption.ANY
}
