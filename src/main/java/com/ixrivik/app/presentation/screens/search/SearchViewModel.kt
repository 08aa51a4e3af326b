package com.ixrivik.app.presentation.screens.search

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.t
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
import g.a.h0.f_2
import g.a.h0.n
import g.a.m0.a
import g.a.z
import java.util.Date

class SearchViewModel(
  private val uiScheduler: z,
  private val ioScheduler: z,
  private val contestRepository: ContestRepository,
  private val locationRepository: LocationRepository,
  private val weatherRepository: WeatherRepository,
  private val advancedFilterRepository: AdvancedFilterRepository,
  private val deepLinkRepository: DeepLinkRepository,
  private val userRepository: UserRepository,
  private val bannerRepository: BannerRepository
) : BaseViewModel() {

  private val loadingState = t<Boolean>()
  private val errorEvents = SingleLiveEvent<PError>()
  private val contestData = t<PContest>()
  private val membershipBannerData = t<PVipMembershipBanner>()
  private val refreshTrigger = SingleLiveEvent<Boolean>()
  private val loadingData = t<Boolean>()
  private val searchLocationData = t<PSearchLocation>()
  private val gpsLocationEvents = SingleLiveEvent<PGpsLocation>()
  private var advancedFiltersData = t<AdvancedFilters>()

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

  private var lastGpsLocation: PGpsLocation? = null
  private var currentLocationSelected = false
  private var skipDateRefresh = false

  /**
   * The flag starts true so the first refreshFilterDate call rolls a stale date forward instead of
   * being skipped.
   */
  init {
    skipDateRefresh = true
    fetchContest()
    refreshTrigger.o(true)
    observeAdvancedFilters()
    observeVipMembership()
    observeDeepLinks()
    observeSignOut()
  }

  private fun observeAdvancedFilters() {
    advancedFilterRepository.observeAdvancedFilters()
        .E(ioScheduler)
        .t(uiScheduler)
        .A(f_2 { advancedFiltersData.o(it) }, FiltersErrorLogger)
        .a(disposables)
  }

  private fun observeDeepLinks() {
    deepLinkRepository.linkData()
        .E(ioScheduler)
        .t(uiScheduler)
        .A(f_2 { maybeDeeplink ->
          maybeDeeplink.value?.let {
            // Only city and course links change the search location; other link types are left to
            // other screens.
            when (it) {
              is DeepLink.CityLink -> setSearchLocation(it.city.toSearchLocation().toPresentation())
              is DeepLink.CourseLink -> setSearchLocation(it.course.toSearchLocation().toPresentation())
              else -> Log.d("SearchViewModel", "No need to handle deep link here")
            }
          }
        }, DeepLinkErrorLogger)
        .a(disposables)
  }

  private fun observeSignOut() {
    userRepository.observeSignOut()
        .E(ioScheduler)
        .t(uiScheduler)
        .A(f_2 { setSearchLocation(null) }, SignOutErrorLogger)
        .a(disposables)
  }

  private fun observeVipMembership() {
    val isLoggedIn = userRepository.observeIsVip()
    val vipBanner = bannerRepository.fetchMembershipBanner().x()
    isLoggedIn.a(vipBanner)
        .E(ioScheduler)
        .t(uiScheduler)
        .A(f_2 { (loggedIn, banner) ->
          membershipBannerData.o(banner.takeIf { !loggedIn }?.value?.toPresentation())
        }, VipMembershipErrorLogger)
        .a(disposables)
  }

  private fun pushAdvancedFilters() {
    // With no filters held yet, nothing is saved.
    advancedFiltersData.e()?.let {
      advancedFilterRepository.saveAdvancedFilters(it)
          .y(ioScheduler)
          .s(uiScheduler)
          .w(FilterUpdateSuccessAction, FilterUpdateErrorLogger)
          .a(disposables)
    }
  }

  private fun fetchContest() {
    contestRepository.fetchContest().w(ioScheduler).q(uiScheduler).u(f_2 {
      it.value?.let { contest ->
        contestData.o(contest.toPresentation())
      }
    }, SweepstakesErrorLogger)
        .a(disposables)
  }

  fun isCurrentLocationSelected(): Boolean = currentLocationSelected

  fun refreshFilterDate() {
    // Runs only while the flag is true; setDate clears it so the next call is skipped, and that
    // call sets it back.
    if (skipDateRefresh) {
      advancedFilterRepository.getAdvancedFilters()
          .m(n {
            // Only yesterday's or today's date is moved: to today, or to the next day once
            // isPastTwilight holds. Later or older dates are kept.
            if (it.date.isPreviousDay() || it.date.isToday()) {
              val today = Date()
              it.date = if (it.date.isPastTwilight()) today.nextDay() else today
              return@n advancedFilterRepository.saveAdvancedFilters(it)
            }
            // Nothing to change, so the chain completes without saving.
            g.a.b.f()
          })
          .y(ioScheduler)
          .s(uiScheduler)
          .w(DateRefreshSuccessAction, DateRefreshErrorLogger)
          .a(disposables)
    } else {
      // The first refresh after the user picked a date is skipped
      skipDateRefresh = true
    }
  }

  fun setDate(date: Date) {
    skipDateRefresh = false
    // The held filters object is changed in place and then saved; with none held, the date is
    // dropped.
    advancedFiltersData.e()?.let {
      it.date = date
    }
    pushAdvancedFilters()
  }

  fun setLoading(loading: Boolean) {
    loadingData.o(loading)
  }

  fun setHoles(holeOption: HoleOption) {
    advancedFiltersData.e()?.let {
      it.holes = holeOption
    }
    pushAdvancedFilters()
  }

  fun setSearchLocation(item: PSearchLocation?) {
    searchLocationData.o(item)
    // Null or "CurrentLocation" leave the loading flag and current-location flag as they are; any
    // other location clears both.
    if (searchLocationData.e() != null && searchLocationData.e()?.type != "CurrentLocation") {
      loadingData.o(false)
      currentLocationSelected = false
    }
  }

  fun setPlayers(playerOption: PlayerOption) {
    advancedFiltersData.e()?.let {
      it.players = playerOption
    }
    pushAdvancedFilters()
  }

  fun markCurrentLocationSelected() {
    currentLocationSelected = true
  }

  fun loadCurrentLocationWeather() {
    locationRepository.getCurrentLocation()
        .w(ioScheduler)
        .q(ioScheduler)
        .l(n {
          // The GPS fix is stored before the weather call, so resolveGpsLocation can still fall
          // back to it if the weather call fails.
          it.value?.let {
            lastGpsLocation = it.toPresentation()
            return@n weatherRepository.getWeatherForecastSummary(it)
          }

          // A missing location fails the chain, which reaches CurrentLocationErrorLogger.
          throw Exception("Error getting current location")
        })
        .w(ioScheduler)
        .q(uiScheduler)
        .h(f_2 { loadingData.o(true) })
        .f(g.a.h0.a { loadingData.o(false) })
        .u(f_2 {
          // The type "CurrentLocation" matches the check in setSearchLocation; with no city id, -1
          // is used.
          searchLocationData.o(it.toPresentation().let { summary ->
            PSearchLocation(
                summary.cityId ?: -1,
                null,
                "CurrentLocation",
                summary.label,
                summary.location,
                false)
          })
        }, CurrentLocationErrorLogger)
        .a(disposables)
  }

  fun resolveGpsLocation() {
    // Prefers the selected location's coordinates, then the last GPS fix; either may be null.
    gpsLocationEvents.o(searchLocationData.e()?.location ?: lastGpsLocation)
  }

  /**
   * With no filters held, these fall back to now, HoleOption.ANY and PlayerOption.ANY.
   */
  val selectedDate: Date
    get() = advancedFiltersData.e()?.date ?: Date()

  val selectedHoles: HoleOption
    get() = advancedFiltersData.e()?.holes ?: HoleOption.ANY

  val selectedPlayers: PlayerOption
    get() = advancedFiltersData.e()?.players ?: PlayerOption.ANY
}
