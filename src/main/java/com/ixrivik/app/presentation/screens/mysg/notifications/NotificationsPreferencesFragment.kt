/*
 * Shows the notification opt-in preferences as a list of switch rows and saves them through
 * OptInViewModel. observeData turns each agreements emission into four rows whose switches call
 * the view model's setters, and hands them to PreferencesAdapter. initViews attaches that adapter
 * to the RecyclerView and wires the save button to updatePrivacyAgreements. A successful update
 * navigates back, errors go to showError, and the loading flag toggles the LoadingView.
 */
package com.ixrivik.app.presentation.screens.mysg.notifications

import android.view.View
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.util.setSafeOnClickListener as onClick
import com.ixrivik.app.presentation.common.base.NewBaseFragment
import com.ixrivik.app.presentation.common.model.PNotificationPreference
import com.ixrivik.app.presentation.views.HorizontalMarginDivider
import com.ixrivik.app.presentation.views.LoadingView
import org.koin.androidx.viewmodel.ext.android.viewModel

class NotificationsPreferencesFragment : NewBaseFragment() {

    override fun getLayoutResId(): Int = R.layout.fragment_notifications_preferences

    private val viewModel: OptInViewModel by viewModel()
    /**
     * Created once with the fragment, so the same adapter is reattached in initViews whenever the
     * view is rebuilt.
     */
    private val adapter = PreferencesAdapter()

    override fun observeData() {
        // Observing with viewLifecycleOwner stops these observers when the view is destroyed, so
        // they are not doubled when the view is recreated.
        viewModel.observeUpdateSuccess().observe(viewLifecycleOwner, Observer {
            activity?.onBackPressed()
        })
        viewModel.observeErrors().observe(viewLifecycleOwner, Observer {
            showError(it)
        })
        viewModel.observeLoading().observe(viewLifecycleOwner, Observer {
            // Looked up on each emission instead of being cached, so it always refers to the
            // current view.
            with(requireView().findViewById<LoadingView>(ViewIds.lv_opt_in_loading)) {
                isVisible = it
            }
        })

        // Each emission rebuilds all four rows. The setters are passed as method references, so
        // flipping a switch reports straight to the view model, and the next state shown depends
        // on what observeAgreements emits afterwards.
        viewModel.observeAgreements().observe(viewLifecycleOwner, Observer { agreement ->
            val rowList = listOf(
                PNotificationPreference(
                    getString(R.string.notifications_preferences_item_promotional_title),
                    getString(R.string.notifications_preferences_item_promotional_description),
                    isSelected = agreement.promotionalOptIn,
                    onSlectionChanged = viewModel::setPromotionalOptIn
                ),
                PNotificationPreference(
                    getString(R.string.notifications_preferences_item_weekly_title),
                    getString(R.string.notifications_preferences_item_weekly_description),
                    isSelected = agreement.weeklyOptIn,
                    onSlectionChanged = viewModel::setWeeklyOptIn
                ),
                PNotificationPreference(
                    getString(R.string.notifications_preferences_item_contests_title),
                    getString(R.string.notifications_preferences_item_contests_description),
                    isSelected = agreement.contestsSweepTakesOptIn,
                    onSlectionChanged = viewModel::setContestsOptIn
                ),
                PNotificationPreference(
                    getString(R.string.notifications_preferences_item_all_title),
                    getString(R.string.notifications_preferences_item_all_description),
                    isSelected = agreement.allOptedIn,
                    onSlectionChanged = viewModel::setAllOptIns
                )
            )

            adapter.setPreferences(rowList)

            // In this file, this is the only place the container is made visible, and it runs
            // after the rows reach the adapter.
            requireView().findViewById<NestedScrollView>(ViewIds.v_container).visibility =
                View.VISIBLE
        })
    }

    override fun initViews() {
        super.initViews()
        with(requireView().findViewById<RecyclerView>(ViewIds.rv_notification_preferences)) {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(HorizontalMarginDivider(context, R.drawable.divider_line))
            // Tells the RecyclerView that its own size does not change with the adapter's
            // contents.
            setHasFixedSize(true)
            adapter = this@NotificationsPreferencesFragment.adapter
        }

        // The screen closes only when observeUpdateSuccess fires, not when the button is pressed.
        requireView().findViewById<MaterialButton>(ViewIds.btn_save_preferences).onClick {
            savePreferences()
        }
    }

    private fun savePreferences() {
        viewModel.updatePrivacyAgreements()
    }
}
