/*
 * Exercises the main shell from launch: the splash sync with a push link, the bottom tabs and the
 * walls they open, the server-driven version check, deep links and sign-out. Tests set up state
 * with signIn, koin and launchApp. They read the shell through small MainActivity extensions for
 * the bottom bar, the selected tab's NavController, the tab container and MainViewModel. Every tap
 * first idles 600 ms of looper time, and a dialog counts only if it is a showing AlertDialog. The
 * version test rewrites the server seed and keeps the old affiliate object in a field so
 * restoreAffiliate can put it back.
 */
package com.ixrivik.app.sign

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixrivik.app.AppTest
import com.ixrivik.app.R
import com.ixrivik.app.TestServer
import com.ixrivik.app.await
import com.ixrivik.app.data.local.room.LocalDatabase
import com.ixrivik.app.preferences.SharedPreferencesManager
import com.ixrivik.app.presentation.screens.main.MainActivity
import com.ixrivik.app.presentation.screens.main.MainViewModel
import com.ixrivik.app.presentation.screens.signinwall.SignInWallActivity
import com.ixrivik.app.repository.UserRepository
import com.ixrivik.app.waitFor
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Jobs 1-4 and 6 of the sign-in issue: splash, the main shell and its tabs, the version check, deep links, sign-out. */
class MainShellTest : AppTest() {

    private fun MainActivity.bottomNav() = findViewById<BottomNavigationView>(R.id.bottom_nav)

    /** The selected tab's NavController. */
    private fun MainActivity.tabNav(): NavController =
        (supportFragmentManager.primaryNavigationFragment as NavHostFragment).navController

    /** How many tabs the container shows. */
    private fun MainActivity.tabCount() = findViewById<ViewGroup>(R.id.nav_host_container).childCount

    /**
     * The provider uses the activity's own ViewModelStore, so it returns the MainViewModel
     * instance the activity already holds rather than a new one.
     */
    private fun MainActivity.hasUser() = ViewModelProvider(this)[MainViewModel::class.java].hasUser()

    /** Taps like a user: later than the app's click debounce (500 ms, from boot on the clock) allows. */
    private fun Activity.tap(id: Int) {
        // 600 ms is 100 ms over the 500 ms debounce, so two taps in a row are never dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        findViewById<View>(id).performClick()
        waitFor { true }
    }

    /**
     * Gives null when there is no dialog yet, when the latest one was dismissed, or when it is not
     * an AlertDialog.
     */
    private fun shownDialog(): AlertDialog? = (ShadowDialog.getLatestDialog() as Dialog?)?.takeIf { it.isShowing } as? AlertDialog

    /**
     * Null when the dialog has no android.R.id.message view.
     */
    private fun AlertDialog.message() = findViewById<TextView>(android.R.id.message)?.text?.toString()

    @Test
    fun splashSyncsThenOpensMainWithThePushLink() {
        signIn()
        val db = koin<LocalDatabase>()
        // Deleting the stored user and marking device registration as pending leaves work that the
        // splash must redo, which the assertions after launch check.
        db.userDao().deleteCurrentUser().toSingleDefault(Unit).await()
        koin<SharedPreferencesManager>().setDeviceRegistrationPending(true).toSingleDefault(Unit).await()

        // The link is carried as a "link" string extra on an ACTION_MAIN intent.
        val push = Intent(Intent.ACTION_MAIN).putExtra("link", "https://www.teetimes.example/explore/us/ca/san-diego")
        val main = launchApp(push)

        // After launch the user is stored again from the server, registration is no longer
        // pending, and the cart record carries app version 5.8.0.
        assertEquals("alex@example.com", koin<UserRepository>().getUser().await().value!!.email)
        assertFalse(koin<UserRepository>().isDeviceRegistrationPending().await())
        assertEquals("5.8.0", db.advancedFilterDao().getAllCarts().await().currentAppVersion)
        // The link must end on CityDetailFragment inside the Search tab.
        waitFor { main.bottomNav().selectedItemId == R.id.nav_search && main.tabNav().currentDestination?.id == R.id.CityDetailFragment }
    }

    @Test
    fun tabsSendSignedOutUsersToTheSignInWallAndAlertsToTheSubscriptionWall() {
        val main = launchApp()
        main.tap(R.id.nav_favorites)
        // nextStartedActivityForResult takes the request off Robolectric's queue, so it is read
        // once and kept.
        val wall = shadowOf(main).nextStartedActivityForResult
        assertEquals(333, wall.requestCode)
        assertEquals(SignInWallActivity::class.java.name, wall.intent.component!!.className)
        // The selection stays on Search while the wall is open.
        assertEquals(R.id.nav_search, main.bottomNav().selectedItemId)

        // the wall signs the user in and answers OK: Main lands on the tab that was tapped
        signIn()
        // The test waits until MainViewModel sees the signed-in user before it delivers the OK
        // result.
        waitFor { main.hasUser() }
        // The result carries no data. RESULT_OK alone is expected to move Main to the Favorites
        // tab.
        shadowOf(main).receiveResult(wall.intent, Activity.RESULT_OK, null)
        waitFor { main.bottomNav().selectedItemId == R.id.nav_favorites && main.tabNav().graph.id == R.id.nav_favorites }

        // a user without alert access gets the subscription wall on Alerts, and stays where they were
        main.tap(R.id.nav_alerts)
        // The subscription wall is found by its fragment tag. The bottom bar must keep Favorites
        // selected.
        waitFor { main.supportFragmentManager.findFragmentByTag("subscription_wall") != null }
        assertEquals(R.id.nav_favorites, main.bottomNav().selectedItemId)
    }

    /**
     * Holds the affiliate seed as it was before a test rewrote it. It stays null when no test
     * changed it, and then restoreAffiliate does nothing.
     */
    private var affiliate: JSONObject? = null

    @After
    fun restoreAffiliate() {
        // Writes the saved affiliate back as the seed so later tests see the earlier version
        // settings.
        affiliate?.let { TestServer.seed("{\"affiliate\": $it}") }
    }

    @Test
    fun versionCheckSuggestsThenForcesAnUpgrade() {
        // Read before the seed is overwritten, because the @After step depends on it.
        affiliate = JSONObject(TestServer.state("seed")).getJSONObject("seed").getJSONObject("affiliate")
        // A current build of 9.0.0 only suggests the upgrade, so the dialog can be declined.
        TestServer.seed("""{"affiliate": {"android_build_cur": "9.0.0"}}""")
        launchApp()
        waitFor { shownDialog()?.message() != null }
        assertEquals(appString(R.string.suggest_upgrade_dialog_message), shownDialog()!!.message())
        // The negative button dismisses the suggestion, and the test then waits until no dialog is
        // showing.
        shownDialog()!!.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        waitFor { shownDialog() == null }

        // A minimum build of 9.0.0 forces the upgrade, and the release notes become the dialog
        // message.
        TestServer.seed("""{"affiliate": {"android_build_min": "9.0.0", "android_release_notes": "This version has stopped working."}}""")
        val main = launchApp()
        waitFor { shownDialog()?.message() == "This version has stopped working." }
        shownDialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { true }
        // The positive button opens the store page for the app's package, and the dialog must
        // still be showing afterwards.
        assertEquals(Uri.parse("market://details?id=com.ixrivik.app"), shadowOf(main).nextStartedActivity.data)
        assertNotNull("the forced upgrade can't be dismissed", shownDialog())
    }

    @Test
    fun deepLinksOpenTheirTabs() {
        signIn()
        val review = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.teetimes.example/explore/us/ca/san-diego/mission-bay-links/reviews"))
        val main = launchApp(review)
        // Either the course screen or its reviews screen counts as arrival. The one reached is
        // kept to compare with after Back.
        waitFor { main.tabNav().currentDestination?.id in setOf(R.id.CourseDetailFragment, R.id.CourseReviewsFragment) }
        val opened = main.tabNav().currentDestination?.id

        // one tab shows at a time, each keeps its own back stack, and Back on another tab returns to Search
        for (tab in listOf(R.id.nav_favorites, R.id.nav_search, R.id.nav_play, R.id.nav_search, R.id.nav_play)) {
            main.tap(tab)
            waitFor { main.tabNav().graph.id == tab }
            assertEquals(1, main.tabCount())
        }
        // Back from Play must land on Search with the linked destination still on top, which shows
        // the Search tab kept its back stack.
        main.onBackPressed()
        waitFor { main.bottomNav().selectedItemId == R.id.nav_search && main.tabNav().graph.id == R.id.nav_search }
        assertEquals(1, main.tabCount())
        assertEquals(opened, main.tabNav().currentDestination?.id)

        // a new link starts the app again, and the new Main replaces this one
        main.viewModelStore.clear()
        val rewards = launchApp(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.teetimes.example/my-account/rewards")))
        // The rewards link selects the dashboard tab and ends on RewardsFragment.
        waitFor { rewards.bottomNav().selectedItemId == R.id.nav_dashboard && rewards.tabNav().currentDestination?.id == R.id.RewardsFragment }
    }

    @Test
    fun signOutFromTheAccountReturnsToTheSignedOutState() {
        signIn()
        val main = launchApp()
        main.tap(R.id.nav_dashboard)
        // Each step waits for its view to exist before tapping, since each screen appears only
        // after navigation.
        waitFor { main.findViewById<View>(R.id.btn_view_account) != null }
        main.tap(R.id.btn_view_account)
        waitFor { main.findViewById<View>(R.id.tv_sign_out) != null }
        main.tap(R.id.tv_sign_out)
        waitFor { shownDialog() != null }
        shownDialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // Sign-out counts as done only when the view model, the repository's signed-in flag and
        // the stored user all report no user.
        waitFor { !main.hasUser() }
        assertFalse(koin<UserRepository>().isSignedIn().await())
        assertNull(koin<UserRepository>().getUser().await().value)
        waitFor { main.bottomNav().selectedItemId == R.id.nav_search }
        assertEquals(1, main.tabCount())

        main.tap(R.id.nav_favorites)
        // A signed-out tap on Favorites starts the sign-in wall again with request code 333.
        assertEquals(333, shadowOf(main).nextStartedActivityForResult.requestCode)
    }

    /**
     * Reads a string resource from the application, so no activity is needed.
     */
    private fun appString(id: Int) = org.robolectric.RuntimeEnvironment.getApplication().getString(id)
}
