/*
 * Runs the alerts list screen. It observes the view model's loading, error and alerts streams,
 * feeds the alerts into AlertsAdapter, and toggles the loading and empty views. Tapping a row
 * opens the edit sheet, a row's remove button asks the view model to delete by id, and the filter
 * menu item opens the sort sheet with the current sort option and location state. Both sheets are
 * built by this fragment's factory with the fragment as their listener, so a saved alert triggers
 * a reload and a chosen sort option goes to the view model. Each resume reloads alerts and reports
 * whether location is enabled.
 */
package com.ixrivik.app.presentation.screens.alerts.list

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.FragmentFactory
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.domain.model.SortOption
import com.ixrivik.app.presentation.common.base.NewBaseFragment
import com.ixrivik.app.presentation.common.model.PAlert
import com.ixrivik.app.presentation.common.model.PCourse
import com.ixrivik.app.presentation.common.model.PError
import com.ixrivik.app.presentation.screens.alerts.edit.EditAlertBottomSheet
import com.ixrivik.app.presentation.views.EmptyListView
import com.ixrivik.app.presentation.views.HorizontalMarginDivider
import com.ixrivik.app.presentation.views.LoadingView
import com.ixrivik.app.util2.LocationHelper
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Date

internal class AlertsFragment : NewBaseFragment(),
    EditAlertBottomSheet.Listener,
    SortAlertsBottomSheet.Listener {

    private val viewModel: AlertsViewModel by viewModel()
    /**
     * Created once per fragment instance; initViews attaches it to the RecyclerView.
     */
    private val adapter = AlertsAdapter(::onAlertClicked, ::onRemoveButtonClicked)

    private val permissionChecker by inject<LocationHelper>()

    override fun getLayoutResId(): Int = R.layout.fragment_alerts

    override fun getAnalyticsScreenName() = "My Alerts"

    override fun onError(error: PError) {
        showError(error)
    }

    override fun observeData() {
        super.observeData()

        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            val elv = requireView().findViewById<LoadingView>(ViewIds.lv_alerts_loading)
            elv.visibility = if (isLoading) View.VISIBLE else View.GONE
        }

        viewModel.error.observe(viewLifecycleOwner) { showError(it) }

        // The empty-list view is visible only when the received list has zero alerts.
        viewModel.alerts.observe(viewLifecycleOwner) { alerts ->
            adapter.setAlerts(alerts)
            val elv = requireView().findViewById<EmptyListView>(ViewIds.elv_empty_alerts)
            elv.visibility = if (alerts.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun initViews() {
        super.initViews()
        val rv = requireView().findViewById<RecyclerView>(ViewIds.rv_alerts)
        rv.layoutManager = LinearLayoutManager(rv.context)
        rv.addItemDecoration(
            HorizontalMarginDivider(
                rv.context,
                R.drawable.divider_line,
                R.dimen.screen_padding
            )
        )
        // Tells RecyclerView that adapter changes don't alter its own size, so it can skip
        // relayout of itself when items change.
        rv.setHasFixedSize(true)
        rv.adapter = adapter
    }

    override fun onAlertSaved() {
        viewModel.loadAlerts()
    }

    override fun onSortOptionSelected(sortOption: SortOption) {
        viewModel.setSortOption(sortOption)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked and the
        // filter item never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_filter, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The filter item opens the sort sheet and consumes the event; any other item gets the
            // default handling.
            R.id.menu_filter -> {
                onFilterClicked()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Reloading on every resume picks up changes made while the screen was hidden.
        viewModel.loadAlerts()

        // Falls back to false when the fragment has no context, so the view model then treats
        // location as disabled.
        val isLocationEnabled = if (context == null) false else permissionChecker.isLocationEnabled(requireContext())
        viewModel.onLocationEnabledChanged(isLocationEnabled)
    }

    /**
     * Both bottom sheets take this fragment as a constructor argument, so the factory supplies it;
     * any other class name goes to the default FragmentFactory.
     */
    override val fragmentFactory: FragmentFactory get() = object : FragmentFactory() {
        override fun instantiate(classLoader: ClassLoader, className: String) = when (className) {
            EditAlertBottomSheet::class.qualifiedName -> EditAlertBottomSheet(this@AlertsFragment)
            SortAlertsBottomSheet::class.qualifiedName -> SortAlertsBottomSheet(this@AlertsFragment)
            else -> super.instantiate(classLoader, className)
        }
    }

    override fun onViewCourse(course: PCourse) {
        // Opens the course detail for today (the current time in epoch milliseconds).
        val action = AlertsFragmentDirections.actionCourseDetails(course.id, course.name, Date().time)
        navigateTo(action)
    }

    private fun onAlertClicked(alert: PAlert) {
        // The edit sheet receives the result of copy(), not the instance held in the adapter's
        // list.
        openEditSheet(alert.copy())
    }

    private fun openEditSheet(alert: PAlert) {
        val action = AlertsFragmentDirections.actionEditAlert(alert)
        navigateTo(action)
    }

    private fun onFilterClicked() {
        refreshAlerts()
    }

    private fun onRemoveButtonClicked(alertId: Int) {
        viewModel.removeAlert(alertId)
    }

    // Updates the location state and opens the sort sheet with the current sort option
    private fun refreshAlerts() {
        val isLocationEnabled = if (context == null) false else permissionChecker.isLocationEnabled(requireContext())
        viewModel.onLocationEnabledChanged(isLocationEnabled)

        // The sheet receives the current sort option to preselect, plus the location flag, which
        // decides whether distance sorting is enabled.
        val action = AlertsFragmentDirections.actionSortAlerts(viewModel.sortOption, isLocationEnabled)
        navigateTo(action)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
