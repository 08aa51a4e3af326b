package com.ixrivik.app.presentation.screens.main

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import com.google.android.material.bottomnavigation.LabelVisibilityMode
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixrivik.app.R
import com.ixrivik.app.ui.common.FeatureFlags
import com.ixrivik.app.domain.model.DeepLink
import com.ixrivik.app.extensions.setupWithNavController
import com.ixrivik.app.util2.DialogUtils
import com.ixrivik.app.presentation.common.base.BaseActivity2
import com.ixrivik.app.presentation.common.model.DialogButton
import com.ixrivik.app.presentation.common.model.PDeepLink
import com.ixrivik.app.presentation.screens.mysg.DashboardNavDirections
import com.ixrivik.app.presentation.screens.search.SearchFragmentDirections
import com.ixrivik.app.presentation.screens.signinwall.SignInWallActivity
import com.ixrivik.app.presentation.screens.subscription.wall.SubscriptionWallFragment
import com.ixrivik.app.preferences.SessionManager
import kotlinx.android.synthetic.main.activity_main.bottom_nav as bottomNav
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Date

class MainActivity : BaseActivity2(), SubscriptionWallFragment.MembershipListener {

    // region injections
    private val mainViewModel by viewModel<MainViewModel>()
    private val subscriptionManager by inject<FeatureFlags>()
    private val userStore by lazy { SessionManager.getInstance() }
    // endregion

    // region fields
    override val layoutResource: Int
        get() = R.layout.activity_main

    private var navControllerLiveData: LiveData<NavController>? = null

    private var pendingNavItem: Int? = null
    private var pendingDeepLink: PDeepLink? = null

    private val navItemIds = listOf(R.id.nav_alerts, R.id.nav_favorites, R.id.nav_dashboard)
    // endregion

    // region Lifecycle methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A fresh launch builds the bottom navigation here; after recreation it is built in
        // onRestoreInstanceState instead, so it is set up exactly once per activity instance.
        if (savedInstanceState == null) {
            setupBottomNavigation()
        }

        // Check for a new app version
        if (subscriptionManager.isForceUpgradeEnabled) {
            mainViewModel.checkAppVersion()
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Runs only when a saved state exists, after the fragment manager has restored its
        // fragments, so the nav graphs attach to the restored hosts rather than creating
        // duplicates.
        setupBottomNavigation()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 333 is the request code of the sign-in wall
        if (requestCode == 333 && resultCode == Activity.RESULT_OK) {
            // After a successful sign-in, the tab the user first tried to open is selected; it is
            // cleared first so a later result cannot replay it.
            pendingNavItem?.let { navItem ->
                pendingNavItem = null
                bottomNav.selectedItemId = navItem
            }

            // A dashboard deep link that arrived while signed out is replayed once sign-in
            // succeeds.
            pendingDeepLink?.let {
                pendingDeepLink = null
                dispatchDeepLink(it)
            }
        }
    }

    override fun initData() {

        // Keep the stored user in sync with the current user
        mainViewModel.user.distinctUntilChanged().observe(this) { user ->
            user ?: return@observe

            userStore.saveUser(user.toDomain())
        }

        // The forceUpgrade event opens the suggest dialog and message opens the non-dismissable
        // dialog; keep this pairing in mind before renaming either side.
        mainViewModel.forceUpgrade.observe(this) { showSuggestUpgradeDialog() }
        mainViewModel.message.observe(this) { showForceUpgradeDialog(it) }

        // Any tab waiting on sign-in is dropped and the search tab is selected.
        mainViewModel.suggestUpgrade.observe(this) {
            pendingNavItem = null
            bottomNav.selectedItemId = R.id.nav_search
        }

        // Observe deep links
        mainViewModel.deepLink.observe(this) { deepLink ->
            dispatchDeepLink(deepLink)
            // The stored deep link is cleared after dispatch so it is not handled again when
            // observation restarts.
            mainViewModel.clearDeepLink()
        }
    }

    // endregion

    // region SubscriptionWallFragment.Callback methods

    override fun onMembershipConfirmed() {
        // A confirmed membership selects the Alerts tab that showed the wall; selection goes back through
        // handleNavItemSelection, which may show the wall again if alerts still cannot be listed.
        pendingNavItem?.let { navItem ->
            pendingNavItem = null
            bottomNav.selectedItemId = navItem
        }
    }

    // endregion

    // region Private methods

    private fun setupBottomNavigation() {

        // Determine the menu id and graph ids based on store access
        val hasStoreAccess = subscriptionManager.isStoreEnabled
        // Both lists have five graphs and differ only in the fourth, store or alerts, matching the
        // two menus; graph order should follow the menu item order.
        val (menuId, navGraphs) = if (hasStoreAccess) {
            R.menu.menu_bottom_nav_store to listOf(R.navigation.nav_search, R.navigation.nav_play, R.navigation.nav_favorites, R.navigation.nav_store, R.navigation.nav_dashboard)
        } else {
            R.menu.menu_bottom_nav to listOf(R.navigation.nav_search, R.navigation.nav_play, R.navigation.nav_favorites, R.navigation.nav_alerts, R.navigation.nav_dashboard)
        }

        // Inflate the BottomNavigationView items
        bottomNav.inflateMenu(menuId)
        bottomNav.labelVisibilityMode =
            if (resources.getBoolean(R.bool.show_bottom_navigation_labels)) {
                LabelVisibilityMode.LABEL_VISIBILITY_LABELED
            } else {
                LabelVisibilityMode.LABEL_VISIBILITY_UNLABELED
            }

        // Keep the icons' own colors
        bottomNav.itemIconTintList = null

        // Setup the navigation graphs and handle selections
        navControllerLiveData = bottomNav.setupWithNavController(
            navGraphIds = navGraphs,
            fragmentManager = supportFragmentManager,
            containerId = R.id.nav_host_container,
            intent = intent,
            onItemSelected = { handleNavItemSelection(it.itemId) },
        )

        // Hide the Alerts item if the user can't use it
        bottomNav.menu.findItem(R.id.nav_alerts)?.let { alertsItem ->
            alertsItem.isVisible = subscriptionManager.isPriceAlertsEnabled
        }
    }

    /**
     * Returning true consumes the selection, so the tab does not switch; false lets the normal
     * navigation happen.
     */
    private fun handleNavItemSelection(itemId: Int): Boolean {


        // Check the Alerts subscription status if the user is logged in
        if (mainViewModel.hasUser()) {
            // The wall is shown only to a signed-in, subscribed user whose account cannot list
            // alerts.
            if (itemId == R.id.nav_alerts && !mainViewModel.canListAlerts() && subscriptionManager.isVipMembershipEnabled) {
                showAlertsSubscriptionWall()
                return true
            }

            // Otherwise sign in if the nav item isn't in the allowed state when the user is not logged in
        } else if (itemId in navItemIds) {
                startSignInForNavItem(itemId)
                return true
        }

        return false
    }

    private fun showSuggestUpgradeDialog() {
        showDialogFromResources(
            titleRes = R.string.suggest_upgrade_dialog_title,
            messageRes = R.string.suggest_upgrade_dialog_message,
            positiveButton = DialogButton(R.string.update) { DialogUtils.openPlayStore(this) },
            negativeButton = DialogButton(R.string.cancel),
        )
    }

    /**
     * A blank or whitespace-only message falls back to the default text.
     */
    private fun showForceUpgradeDialog(message: String) {
        // Use the default message if none is provided
        val dialogMessage = if (message.isNotBlank()) {
            message
        } else {
            getString(R.string.force_upgrade_dialog_default_message)
        }

        // Build the alert dialog
        MaterialAlertDialogBuilder(this, R.style.Theme_Supreme_AlertDialog)
            .setTitle(getString(R.string.force_upgrade_dialog_title))
            .setMessage(dialogMessage)
            .setPositiveButton(R.string.ok, null)
            .setCancelable(false)
            .create().apply {

                // Custom override to prevent from dismissing when you click "OK" button
                setOnShowListener {
                    // The positive button's listener is replaced after show so tapping OK opens
                    // the store without dismissing; with setCancelable(false) the dialog cannot be
                    // closed.
                    val positiveButton = getButton(DialogInterface.BUTTON_POSITIVE)
                    positiveButton.setOnClickListener {
                        DialogUtils.openPlayStore(positiveButton.context)
                    }
                }
            }
            .show()
    }

    private fun dispatchDeepLink(deepLink: PDeepLink) {
        when (deepLink) {
            is PDeepLink.CityLink -> openCitySearch(deepLink)
            is PDeepLink.CourseLink -> openCourseSearch(deepLink.course.id, deepLink.course.name, deepLink.date)
            is PDeepLink.CourseReviewsLink -> openCourseSearch(
                deepLink.course.id,
                deepLink.course.name,
                deepLink.date,
                deepLink
            )
            is PDeepLink.DashboardLink -> openDashboard(deepLink)
        }
    }

    private fun navigateToDestination(destination: NavDirections) {
        navControllerLiveData?.value?.let { navController ->
            navController.currentDestination?.getAction(destination.actionId)?.let {
                navController.navigate(destination)
            }
        }
    }

    private fun openCitySearch(deepLink: PDeepLink.CityLink) {
        bottomNav.selectedItemId = R.id.nav_search

        // Posted so the tab switch above takes effect before navigating in that tab's controller.
        bottomNav.post {
            val destination = SearchFragmentDirections.actionToCitySearch(deepLink.cityLocation, deepLink.date.time)
            navigateToDestination(destination)
        }
    }

    private fun openCourseSearch(id: Int, name: String, date: Date, deepLink: PDeepLink.CourseReviewsLink? = null) {
        bottomNav.selectedItemId = R.id.nav_search

        bottomNav.post {
            val destination = SearchFragmentDirections.actionToCourseDetails(id, name, date.time, deepLink)
            navigateToDestination(destination)
        }
    }

    private fun openDashboard(deepLink: PDeepLink.DashboardLink) {
        bottomNav.selectedItemId = R.id.nav_dashboard

        // Navigate within the dashboard only when a user is logged in
        if (mainViewModel.hasUser()) {
            bottomNav.post {
                when (deepLink.type) {
                    // Only the rewards type navigates further, and only when rewards access is
                    // allowed; other types just leave the dashboard tab selected.
                    DeepLink.DashboardLink.Type.MY_REWARDS -> if (subscriptionManager.isRewardsEnabled) {
                        navigateToDestination(DashboardNavDirections.toRewards())
                    }
                    else -> Unit
                }
            }

            // Otherwise save the pending deep link to be handled on log in
        } else {
            // Replayed from onActivityResult after a successful sign-in.
            pendingDeepLink = deepLink
        }
    }

    private fun startSignInForNavItem(attemptedNavItem: Int) {
        // Store the desired nav item so that it can be opened after logging in
        pendingNavItem = attemptedNavItem
        // 333 must match the request code checked in onActivityResult.
        startActivityForResult(
            Intent(this, SignInWallActivity::class.java),
            333
        )
    }

    private fun showAlertsSubscriptionWall() {
        // Remembered so onSubscriptionWallClosed can reselect Alerts.
        pendingNavItem = R.id.nav_alerts
        SubscriptionWallFragment.newInstance(
            getString(R.string.subscription_wall_alerts_sub_title), this
        ).show(supportFragmentManager, "subscription_wall")
    }

    // endregion

}
