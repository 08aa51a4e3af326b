/*
 * Shows the profile dashboard: a greeting and an avatar fed by the view model's LiveData, a list
 * of navigation options, and a button that opens the account screen. observeData subscribes to the
 * view model, initViews builds the option list from feature flags, and onStart asks the view model
 * to refresh the user each time the fragment starts. Each option carries its own click lambda that
 * runs a handler, and the handler calls a navigate method with a navigation direction. The VIP and
 * profile paths first check view model state, and fall back to a subscription wall or an error
 * dialog.
 */
package com.ixrivik.app.presentation.screens.mysg

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.button.MaterialButton
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.util.setSafeOnClickListener
import com.ixrivik.app.ui.common.FeatureFlags
import com.ixrivik.app.presentation.common.base.NewBaseFragment
import com.ixrivik.app.presentation.common.model.DialogButton
import com.ixrivik.app.presentation.views.HorizontalMarginDivider
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class DashboardFragment : NewBaseFragment() {

    /**
     * Created with the fragment and filled in initViews.
     */
    private val optionsAdapter: DashboardOptionsAdapter = DashboardOptionsAdapter()
    private val viewModel: DashboardViewModel by viewModel()
    /**
     * Answers the rewards and VIP feature-flag checks.
     */
    private val flags: FeatureFlags by inject()

    override fun getAnalyticsScreenName(): String {
        return "Profile Dashboard"
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_dashboard
    }

    override fun observeData() {
        super.observeData()
        // Observers use viewLifecycleOwner so they stop with the view, which the update methods
        // need because they call requireView.
        viewModel.firstNameData.observe(viewLifecycleOwner, ::updateFirstName)
        viewModel.avatarData.observe(viewLifecycleOwner, ::updateAvatar)
        viewModel.errorData.observe(viewLifecycleOwner) { showError(it) }
    }

    override fun initViews() {
        super.initViews()
        optionsAdapter.setOptions(createOptions())
        val optionsList = requireView().findViewById<RecyclerView>(ViewIds.rv_dashboard_options)
        // Tells RecyclerView that changes to the content do not alter the list's own size.
        optionsList.setHasFixedSize(true)
        optionsList.layoutManager = LinearLayoutManager(optionsList.context)
        optionsList.adapter = optionsAdapter
        val dividerBorder =
            HorizontalMarginDivider(
                optionsList.context,
                R.drawable.divider_line_with_horizontal_margin
            )
        optionsList.addItemDecoration(dividerBorder)

        requireView().findViewById<MaterialButton>(ViewIds.btn_view_account).setSafeOnClickListener {
            handleProfileClick()
        }
    }

    override fun onStart() {
        super.onStart()
        // Refreshing in onStart means the name and avatar are reloaded whenever the user returns
        // to this screen.
        viewModel.refreshUser()
    }

    /**
     * Rows appear in insertion order: the flag-gated entries first, then bookings, friends,
     * payment methods and settings. Example: rewards on and VIP off gives five rows starting with
     * rewards, and both flags off gives four.
     */
    private fun createOptions(): List<DashboardOption> {
        val options = mutableListOf<DashboardOption>()
        if (flags.isRewardsEnabled) {
            options.add(
                DashboardOption(getString(R.string.dashboard_option_my_rewards), R.drawable.ic_dashboard_rewards) {
                    handleRewardsClick()
                }
            )
        }
        if (flags.isVipMembershipEnabled) {
            options.add(
                DashboardOption(
                    getString(R.string.dashboard_option_vip_membership),
                    R.drawable.ic_dashboard_vip_membership
                ) {
                    handleVipMembershipClick()
                }
            )
        }
        options.apply {
            add(
                DashboardOption(
                    getString(R.string.dashboard_option_bookings), R.drawable.ic_dashboard_bookings
                ) {
                    handleBookingsClick()
                }
            )
            add(
                DashboardOption(getString(R.string.dashboard_option_friends), R.drawable.ic_dashboard_friends) {
                    handleFriendsClick()
                }
            )
            add(
                DashboardOption(
                    getString(R.string.dashboard_option_payment_methods),
                    R.drawable.ic_dashboard_payment_methods
                ) {
                    handlePaymentMethodsClick()
                }
            )
            add(
                DashboardOption(
                    getString(R.string.dashboard_option_settings), R.drawable.ic_dashboard_settings
                ) {
                    handleSettingsClick()
                }
            )
        }
        return options
    }

    private fun updateFirstName(firstName: String) {
        // The greeting string resource formats the first name into its text.
        requireView().findViewById<TextView>(ViewIds.tv_user_greeting).text =
            getString(R.string.dashboard_greeting, firstName)
    }

    private fun updateAvatar(url: String?) {
        // The placeholder icon shows until the load finishes, and the circle crop makes the result
        // round.
        Glide.with(context!!)
            .load(url)
            .apply(RequestOptions.circleCropTransform())
            .placeholder(R.drawable.ic_user_avatar)
            .into(requireView().findViewById<ImageView>(ViewIds.iv_user_avatar))
    }

    // Handlers

    private fun handleBookingsClick() {
        navigateBookings()
    }

    private fun handleFriendsClick() {
        navigateFriends()
    }

    private fun handleRewardsClick() {
        navigateRewards()
    }

    private fun handleVipMembershipClick() {
        // Reads the current value once instead of observing it, so the decision uses whatever
        // membership state the view model last held.
        val membership = viewModel.membershipData.value
        // Only true opens the membership details; false and a not-yet-loaded null both show the
        // subscription wall.
        when (membership) {
            true -> navigateVipMembership()
            else -> showSubscriptionWall()
        }
    }

    private fun handleProfileClick() {
        navigateProfile()
    }

    private fun handlePaymentMethodsClick() {
        navigatePaymentMethods()
    }

    private fun handleSettingsClick() {
        navigateSettings()
    }

    // Navigations
    private fun navigateBookings() {
        navigateTo(DashboardNavDirections.toMySgBookingNavGraph())
    }

    private fun navigateFriends() {
        navigateTo(DashboardNavDirections.toFriends())
    }

    private fun navigateRewards() {
        navigateTo(DashboardNavDirections.toRewards())
    }

    private fun navigateVipMembership() {
        navigateTo(DashboardNavDirections.toMembershipDetails())
    }

    private fun navigateProfile() {
        // Without a loaded user the account screen has no argument to receive, so an error dialog
        // with an OK button shows instead.
        viewModel.user?.let { user ->
            val action = DashboardNavDirections.toMyAccount(user)
            navigateTo(action)
        } ?: showDialog(R.string.error, R.string.error_default, DialogButton(R.string.ok))
    }

    private fun navigatePaymentMethods() {
        navigateTo(DashboardNavDirections.toPaymentMethods())
    }

    private fun navigateSettings() {
        navigateTo(DashboardNavDirections.toSettings())
    }
}
