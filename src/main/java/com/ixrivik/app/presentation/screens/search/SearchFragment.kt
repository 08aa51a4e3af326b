/*
 * Collects the search criteria and starts a course or city search. The view model owns location,
 * date, players and holes. This fragment passes the user's picks to it, whether they come from
 * result activities, bottom sheets or the device location, and redraws labels and button state
 * from its LiveData. A tap on the weather label asks the view model for a GPS location, and
 * WeatherActivity opens once one arrives. search() reads the chosen location, reports the search
 * through session and navigates by the location's type.
 */
package com.ixrivik.app.presentation.screens.search

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.domain.model.HoleOption
import com.ixrivik.app.domain.model.PlayerOption
import com.ixrivik.app.presentation.common.base.NewBaseFragment
import com.ixrivik.app.presentation.common.filters.advanced.AdvancedFiltersBottomSheetArgs
import com.ixrivik.app.presentation.common.model.AdvancedFiltersMode
import com.ixrivik.app.presentation.common.model.PMoneyAmount
import com.ixrivik.app.presentation.common.model.PSearchLocation
import com.ixrivik.app.presentation.common.model.toPresentation
import com.ixrivik.app.presentation.screens.search.calendar.CalendarActivity
import com.ixrivik.app.presentation.screens.search.holes.HolesBottomSheet
import com.ixrivik.app.presentation.screens.search.location.SelectLocationActivity
import com.ixrivik.app.presentation.screens.search.players.PlayersBottomSheet
import com.ixrivik.app.presentation.screens.sweepstakes.SweepstakesWebViewActivity
import com.ixrivik.app.presentation.screens.weather.WeatherActivity
import com.ixrivik.app.presentation.views.LoadingView
import com.ixrivik.app.presentation.views.vipbanner.VipMembershipBannerView
import com.ixrivik.app.util.openInBrowser
import com.ixrivik.app.util.setSafeOnClickListener
import com.ixrivik.app.util.toMonthDay
import com.ixrivik.app.util2.LocationHelper
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Date

/**
 * Search tab home: the chosen location, date, players and holes, the contest and VIP banners and
 * the weather label of the chosen place. The players and holes sheets report back through
 * [fragmentFactory]; location and date come back from their activities.
 */
class SearchFragment : NewBaseFragment(), PlayersBottomSheet.PlayerSelectionListener,
    HolesBottomSheet.SelectionListener {

    private val viewModel: SearchViewModel by viewModel()
    private val locationHelper: LocationHelper by inject()

    /**
     * Sheets opened by navigation are built here so that they get this fragment as their listener;
     * other classes use default construction.
     */
    override val fragmentFactory: FragmentFactory = object : FragmentFactory() {
        override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
            when (className) {
                PlayersBottomSheet::class.qualifiedName -> PlayersBottomSheet(this@SearchFragment)
                HolesBottomSheet::class.qualifiedName -> HolesBottomSheet(this@SearchFragment)
                else -> super.instantiate(classLoader, className)
            }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_search

    override fun getAnalyticsScreenName(): String = "Search"

    override fun initViews() {
        super.initViews()
        requireView().findViewById<TextView>(ViewIds.tv_search_location).setSafeOnClickListener {
            startActivityForResult(Intent(requireContext(), SelectLocationActivity::class.java), REQUEST_LOCATION)
        }
        requireView().findViewById<TextView>(ViewIds.tv_search_date).setSafeOnClickListener {
            // The current date travels as epoch milliseconds under "selectedDate", the same key
            // that onActivityResult reads back.
            val intent = Intent(requireContext(), CalendarActivity::class.java)
                .putExtra("selectedDate", viewModel.selectedDate.time)
            startActivityForResult(intent, REQUEST_DATE)
        }
        requireView().findViewById<TextView>(ViewIds.tv_search_players).setSafeOnClickListener {
            // The sheets open with the current choice so that they start preset.
            navigateTo(SearchFragmentDirections.actionToPlayersBottomSheet(viewModel.selectedPlayers))
        }
        requireView().findViewById<TextView>(ViewIds.tv_search_holes).setSafeOnClickListener {
            navigateTo(SearchFragmentDirections.actionToHolesBottomSheet(viewModel.selectedHoles))
        }
        requireView().findViewById<MaterialButton>(ViewIds.btn_search_filters).setSafeOnClickListener {
            // Opens the filters in course mode with a default PMoneyAmount; the bundle is built by
            // hand because this navigation uses the action id.
            val args = AdvancedFiltersBottomSheetArgs(AdvancedFiltersMode.COURSE, PMoneyAmount())
            findNavController().navigate(R.id.action_SearchFragment_to_AdvancedFiltersBottomSheet, args.toBundle())
        }
        requireView().findViewById<TextView>(ViewIds.tv_weather_label).setSafeOnClickListener {
            // The weather screen opens only later, when gpsLocationLive emits.
            viewModel.resolveGpsLocation()
        }
        requireView().findViewById<MaterialButton>(ViewIds.btn_search).setSafeOnClickListener {
            search()
        }
    }

    override fun observeData() {
        super.observeData()
        // A single filters value redraws the date, players and holes labels together.
        viewModel.filtersLive.observe(viewLifecycleOwner) { filters ->
            requireView().findViewById<TextView>(ViewIds.tv_search_date).text =
                filters.date.toMonthDay(requireContext())
            requireView().findViewById<TextView>(ViewIds.tv_search_players).text =
                filters.players.toPresentation(requireContext())
            requireView().findViewById<TextView>(ViewIds.tv_search_holes).text =
                filters.holes.toPresentation(requireContext())
        }
        viewModel.searchLocationLive.observe(viewLifecycleOwner) { location ->
            requireView().findViewById<TextView>(ViewIds.tv_search_location).text =
                location?.label ?: getString(R.string.search_location_hint)
            requireView().findViewById<MaterialButton>(ViewIds.btn_search).isEnabled = location != null
            requireView().findViewById<TextView>(ViewIds.tv_weather_label).apply {
                visibility = if (location != null) View.VISIBLE else View.GONE
                text = getString(R.string.search_weather_label_format, location?.label ?: "")
            }
        }
        viewModel.loadingDataLive.observe(viewLifecycleOwner) { loading ->
            requireView().findViewById<LoadingView>(ViewIds.lv_search_loading).visibility =
                if (loading) View.VISIBLE else View.GONE
        }
        // The banner is shown once a contest arrives; a tap opens its contest URL in the
        // sweepstakes web view.
        viewModel.contestLive.observe(viewLifecycleOwner) { contest ->
            requireView().findViewById<ImageView>(ViewIds.iv_contest_banner).apply {
                visibility = View.VISIBLE
                Glide.with(this).load(contest.bannerUrl).into(this)
                setSafeOnClickListener {
                    startActivity(SweepstakesWebViewActivity.createIntent(requireContext(), contest.contestUrl))
                }
            }
        }
        viewModel.membershipBannerLive.observe(viewLifecycleOwner) { banner ->
            val bannerView = requireView().findViewById<VipMembershipBannerView>(ViewIds.v_search_vip_banner)
            // A null banner hides the view; a non-null one is bound, and its links open in the
            // browser.
            bannerView.visibility = if (banner != null) View.VISIBLE else View.GONE
            banner?.let { bannerView.bind(it) { url -> requireContext().openInBrowser(url) } }
        }
        // Opens the weather screen for the resolved device location and the selected date in
        // milliseconds.
        viewModel.gpsLocationLive.observe(viewLifecycleOwner) { location ->
            val intent = Intent(requireContext(), WeatherActivity::class.java)
                .putExtra("LOCATION", location)
                .putExtra("ON_DATE", viewModel.selectedDate.time)
            startActivity(intent)
        }
        viewModel.refreshTriggerLive.observe(viewLifecycleOwner) {
            // On a new search screen the current location is offered when the device can give one.
            if (viewModel.searchLocationLive.value == null && locationHelper.isLocationEnabled(requireContext())) {
                useCurrentLocation()
            }
        }
        viewModel.errorLive.observe(viewLifecycleOwner) { error -> showError(error) }
    }

    override fun onResume() {
        super.onResume()
        // onActivityResult runs before onResume, so a date just picked in the calendar is already
        // set when this refresh runs.
        viewModel.refreshFilterDate()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without an intent are dropped.
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            REQUEST_LOCATION -> data.getParcelableExtra<PSearchLocation>("selectedLocation")?.let { location ->
                if (location.type == "CurrentLocation") {
                    if (locationHelper.isLocationEnabled(requireContext())) {
                        useCurrentLocation()
                    } else {
                        locationHelper.showLocationSettingsDialog(requireContext())
                    }
                } else {
                    viewModel.setSearchLocation(location)
                }
            }
            // A missing extra falls back to the current time.
            REQUEST_DATE -> viewModel.setDate(Date(data.getLongExtra("selectedDate", Date().time)))
        }
    }

    override fun onPlayerSelected(playerOption: PlayerOption) {
        viewModel.setPlayers(playerOption)
    }

    override fun onHoleSelected(holeOption: HoleOption) {
        viewModel.setHoles(holeOption)
    }

    private fun useCurrentLocation() {
        // Marks the current location as the choice before loading its weather.
        viewModel.markCurrentLocationSelected()
        viewModel.loadCurrentLocationWeather()
    }

    private fun search() {
        // Returns when no location is set, the same state in which the button is disabled.
        val location = viewModel.searchLocationLive.value ?: return
        val date = viewModel.selectedDate
        // At most one slug is sent. A City location fills the city slot and a Course location
        // fills the course slot, so a course with slug s is tracked as (label, null, s, ...), and
        // a current-location search sends null in both.
        session.trackSearchInitiated(
            location.label,
            if (location.type == "City") location.slug else null,
            if (location.type == "Course") location.slug else null,
            date,
            viewModel.selectedPlayers,
            viewModel.selectedHoles
        )
        // A course opens its detail; a city or the current location opens the city list.
        if (location.type == "Course") {
            // A course opens its details by id and label, with the date in milliseconds.
            navigateTo(SearchFragmentDirections.actionToCourseDetails(location.id, location.label, date.time))
        } else {
            navigateTo(SearchFragmentDirections.actionToCitySearch(location, date.time))
        }
    }

    companion object {
        /**
         * Request codes for the two result activities; they only need to differ within this
         * fragment.
         */
        private const val REQUEST_LOCATION = 101
        private const val REQUEST_DATE = 102
    }
}
