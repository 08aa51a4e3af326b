/*
 * Runs the city page. On first creation it passes the navigation arguments to CityDetailViewModel,
 * adds the list and map children, and binds the header, favourite button, date bar and map toggle
 * to the model's LiveData. Dates arrive from the date bar or from CalendarActivity's result, and
 * both end in setDate. Favourites toggle through the view model. An Unauthorized error opens the
 * sign-in wall instead of a message.
 */
package com.ixrivik.app.presentation.screens.city

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.navArgs
import com.google.android.material.button.MaterialButton
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.presentation.common.base.NewBaseFragment
import com.ixrivik.app.presentation.common.model.AdvancedFiltersMode
import com.ixrivik.app.presentation.common.model.PError
import com.ixrivik.app.presentation.screens.city.list.CityDetailListFragment
import com.ixrivik.app.presentation.screens.city.map.CityDetailMapFragment
import com.ixrivik.app.presentation.screens.search.calendar.CalendarActivity
import com.ixrivik.app.presentation.views.DatePickerBar
import com.ixrivik.app.util.setSafeOnClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Date

/**
 * City page: title, favourite star, date bar, filters, and a list or map of the city's courses
 * and deals. The list and map children share this fragment's [CityDetailViewModel].
 */
class CityDetailFragment : NewBaseFragment(), DatePickerBar.Listener {

    private val viewModel: CityDetailViewModel by viewModel()
    private val args: CityDetailFragmentArgs by navArgs()

    override fun getLayoutResId(): Int = R.layout.fragment_city_detail

    override fun getAnalyticsScreenName(): String = "City Detail"

    override fun shouldShowUpButton(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation: after a recreation the view model already holds the city and
        // date, and selecting again would replace a date chosen since.
        if (savedInstanceState == null) {
            viewModel.selectCity(args.selectedCity, Date(args.selectedDate))
        }
    }

    override fun initViews() {
        super.initViews()
        // After recreation the child manager restores both children, so they are added only while
        // the list container is empty. One check covers both, since they are added in a single
        // transaction.
        if (childFragmentManager.findFragmentById(R.id.fcv_city_list) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.fcv_city_list, CityDetailListFragment())
                .replace(R.id.fcv_city_map, CityDetailMapFragment())
                .commit()
        }
        requireView().findViewById<DatePickerBar>(ViewIds.dpb_city_date).listener = this
        requireView().findViewById<MaterialButton>(ViewIds.btn_city_favorite).setSafeOnClickListener {
            toggleFavorite()
        }
        requireView().findViewById<MaterialButton>(ViewIds.btn_city_filters).setSafeOnClickListener {
            navigateTo(CityDetailFragmentDirections.actionToAdvancedFiltersBottomSheet(AdvancedFiltersMode.COURSE, viewModel.moneyAmount))
        }
        requireView().findViewById<MaterialButton>(ViewIds.btn_city_map_toggle).setSafeOnClickListener {
            viewModel.toggleMapVisible()
        }
    }

    override fun observeData() {
        super.observeData()
        // Each event destructures into a slug and full name for the city view tracking.
        viewModel.navigationEvents.observe(viewLifecycleOwner) { (slug, fullName) ->
            session.trackCityView(slug, fullName)
        }
        viewModel.cityLabel.observe(viewLifecycleOwner) { label ->
            requireView().findViewById<TextView>(ViewIds.tv_city_name).text = label
        }
        viewModel.favoriteState.observe(viewLifecycleOwner) { isFavorite ->
            requireView().findViewById<MaterialButton>(ViewIds.btn_city_favorite).isSelected = isFavorite
        }
        viewModel.selectedDate.observe(viewLifecycleOwner) { date ->
            requireView().findViewById<DatePickerBar>(ViewIds.dpb_city_date).date = date
        }
        // Exactly one of list and map is visible, and the toggle's label names the view that is
        // hidden.
        viewModel.mapVisible.observe(viewLifecycleOwner) { mapVisible ->
            requireView().findViewById<View>(ViewIds.fcv_city_list).visibility = if (mapVisible) View.GONE else View.VISIBLE
            requireView().findViewById<View>(ViewIds.fcv_city_map).visibility = if (mapVisible) View.VISIBLE else View.GONE
            requireView().findViewById<MaterialButton>(ViewIds.btn_city_map_toggle)
                .setText(if (mapVisible) R.string.city_detail_list_button else R.string.city_detail_map_button)
        }
        viewModel.errors.observe(viewLifecycleOwner) { error ->
            // A favourite asked for while signed out opens the sign-in wall; the queued favourite is
            // replayed when it comes back signed in.
            if (error is PError.Unauthorized) openSignInWall() else showError(error)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // An OK result for 333 refreshes both city and location; any other result for 333
            // resets the view model.
            requestCode == 333 && resultCode == Activity.RESULT_OK -> {
                viewModel.refreshCity()
                viewModel.refreshLocation()
            }
            requestCode == 333 -> viewModel.reset()
            // A calendar result without the extra falls back to the current time.
            requestCode == REQUEST_DATE && resultCode == Activity.RESULT_OK && data != null ->
                viewModel.setDate(Date(data.getLongExtra("selectedDate", Date().time)))
        }
    }

    override fun onDateChanged(date: Date) {
        viewModel.setDate(date)
    }

    override fun onSelectedDateClick() {
        // The calendar opens on the current selection, or on now when none is set yet.
        val date = viewModel.selectedDate.value ?: Date()
        startActivityForResult(
            Intent(requireContext(), CalendarActivity::class.java).putExtra("selectedDate", date.time),
            REQUEST_DATE
        )
    }

    private fun toggleFavorite() {
        // Without a slug nothing is toggled or tracked, and a missing label is tracked as an empty
        // name.
        val slug = viewModel.citySlug.value ?: return
        val name = viewModel.cityLabel.value ?: ""
        // A null favourite state counts as not favourite, so the first tap adds.
        if (viewModel.favoriteState.value == true) {
            viewModel.removeCityFromFavorites()
            session.trackCityUnsetFavorite(slug, name)
        } else {
            viewModel.addCityToFavorites()
            session.trackCitySetFavorite(slug, name)
        }
    }

    companion object {
        /**
         * Kept apart from 333 so that onActivityResult can tell calendar results from the others.
         */
        private const val REQUEST_DATE = 201
    }
}
