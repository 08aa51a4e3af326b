/*
 * Drives the Alerts and Favourites tabs through MainActivity against the test server. Each test
 * seeds users, signs in through the repository, launches, and selects a tab. It then finds rows,
 * sheets and buttons by text or id and taps them. Outcomes are checked on screen, in dialogs,
 * through the navigation destination, or by asking AlertsRepository directly. The app's results
 * arrive on the main looper, so every check goes through waitFor, which idles the looper until the
 * condition holds or ten seconds pass.
 */
package com.ixrivik.app.alertsfav

import android.Manifest
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixrivik.app.AppTest
import com.ixrivik.app.R
import com.ixrivik.app.TestServer
import com.ixrivik.app.waitFor
import com.ixrivik.app.presentation.screens.alerts.create.CreateAlertBottomSheet
import com.ixrivik.app.presentation.screens.alerts.edit.EditAlertBottomSheet
import com.ixrivik.app.presentation.screens.alerts.list.SortAlertsBottomSheet
import com.ixrivik.app.presentation.screens.favorites.FavoritesSettingsBottomSheet
import com.ixrivik.app.presentation.screens.main.MainActivity
import com.ixrivik.app.presentation.screens.subscription.wall.SubscriptionWallFragment
import com.ixrivik.app.presentation.views.fields.AlertDayPickerField
import com.ixrivik.app.presentation.views.fields.PlayerPickerField
import com.ixrivik.app.repository.AlertsRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The Alerts and Favourites tabs, each job from the app's start. The user is this test's own member (the paid
 * membership is granted here, by test data only), with favourites San Diego, Orlando, Balboa Canyon and Desert Palms
 * and alerts on Lake Eola (Orlando), Torrey Bluffs (San Diego) and Papago Nine (Scottsdale); the device is in San Diego.
 */
class AlertsFavoritesTest : AppTest() {

    @Before
    fun seedMember() {
        // weekdays, two players, 9 or 18 holes, up to $120, daily
        fun alert(id: Int, course: Int) = """{"id": $id, "type": "TeeTimePriceAlert", "frequency": 24, "course_id": $course,
            "on_monday": true, "on_tuesday": true, "on_wednesday": true, "on_thursday": true, "on_friday": true,
            "for_2": true, "holes_9": true, "holes_18": true, "min_price": 0, "max_price": 120}"""
        // The tests rely on these ids. Alert 7313 on course 202 is Papago Nine, 7312 on 103 is
        // Torrey Bluffs, and 7311 on 301 is Lake Eola. Favourite course 102 is Balboa Canyon,
        // which has no alert. The second user has no membership, for the subscription-wall test.
        TestServer.seed("""{"users": [{"id": 7301, "email": "alertsfav-member@example.com", "password": "fairway50",
            "first_name": "Morgan", "last_name": "Lane", "address_zipcode": "92101",
            "membership": {"start_date": "2024-01-01", "end_date": "2099-12-31"},
            "favorite_course_ids": [102, 201], "favorite_city_ids": [1, 3],
            "alerts": [${alert(7311, 301)}, ${alert(7312, 103)}, ${alert(7313, 202)}]},
            {"id": 7302, "email": "alertsfav-nonmember@example.com", "password": "fairway50", "first_name": "Jo",
            "last_name": "Reed", "address_zipcode": "92101", "membership": null}]}""")
    }

    /**
     * Set by open, or directly by a test that skips it; reading it before then throws.
     */
    private lateinit var main: MainActivity

    /** Signed in as the member, location on, the app started, [meanwhile] done and [tab] tapped. */
    private fun open(tab: Int, meanwhile: () -> Unit = {}) {
        val app = RuntimeEnvironment.getApplication()
        // Permission and the GPS provider are both set before launchApp, so the app sees location
        // available from its first screen.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        signIn("alertsfav-member@example.com", "fairway50")
        main = launchApp()
        // meanwhile runs after launch but before the tab is chosen, so the tab's first fetch
        // already sees its changes.
        meanwhile()
        // Setting selectedItemId runs the same item action as a user's tap, including any refusal
        // of the tab.
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = tab
    }

    /**
     * Read again on each use, because the activity and its fragments change as the tests navigate.
     */
    private val navHost get() = main.supportFragmentManager.primaryNavigationFragment as NavHostFragment
    private val destination get() = navHost.navController.currentDestination?.id

    private inline fun <reified T : Fragment> shown(): T {
        // Waits for the view as well as the fragment, since a fragment can be attached before its
        // view exists.
        waitFor { navHost.childFragmentManager.fragments.any { it is T && it.view != null } }
        return navHost.childFragmentManager.fragments.first { it is T } as T
    }

    /** Clicks as a user does: shown, and not within the app's 500 ms double-tap guard of the last click. */
    private fun View.tap() {
        waitFor { isShown }
        // Advancing the looper clock 600 ms passes the 500 ms guard by 100 ms and runs anything
        // that fell due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        performClick()
    }

    /** The row texts of a list, laid out as the screen shows them. */
    private fun rows(list: RecyclerView, textId: Int): List<String> {
        // A fixed 1080x1920 pass makes the RecyclerView bind only the rows that fit. Rows below
        // that height are not counted in childCount.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Texts come back in child order, which is top to bottom on screen.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(textId).text.toString() }
    }

    private fun alertRows() = rows(main.findViewById(R.id.rv_alerts), R.id.tv_title)
    private fun favoriteRows() = rows(main.findViewById(R.id.rv_favorite_places), R.id.favoriteName)

    private fun row(list: RecyclerView, textId: Int, text: String): View {
        // The layout pass comes first so that childCount reflects the adapter's current rows.
        // first throws NoSuchElementException when no row has the text.
        rows(list, textId)
        return (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(textId).text == text }
    }

    /**
     * Each of these searches the whole tree and returns the first exact text match; no match
     * throws.
     */
    private fun radio(root: View, label: String): RadioButton = root.allViews().filterIsInstance<RadioButton>().first { it.text == label }
    private fun label(root: View, text: String): TextView = root.allViews().filterIsInstance<TextView>().first { it.text == text }
    private fun checkBox(root: View, label: String): CheckBox = root.allViews().filterIsInstance<CheckBox>().first { it.text == label }
    /**
     * Lists this view first and then its descendants, depth first, so the earliest match in layout
     * order wins.
     */
    private fun View.allViews(): List<View> =
        if (this is android.view.ViewGroup) listOf(this) + (0 until childCount).flatMap { getChildAt(it).allViews() } else listOf(this)

    // ---------------------------------------------------------------- Alerts tab

    @Test
    fun alertsAreListedNearestFirst() {
        // the first visit lists the alerts as the server has them then (one was removed after the start)
        open(R.id.nav_alerts) { koin<AlertsRepository>().removeAlert(7313).blockingAwait() }
        // Two rows at least: Papago Nine was removed before the tab opened, which leaves Lake Eola
        // and Torrey Bluffs.
        waitFor { alertRows().size >= 2 }
        val rows = alertRows()
        // rows.toString() is the failure message, so a failing run shows the list as read.
        assertTrue(rows.toString(), "Papago Nine" !in rows)
        // From San Diego: Torrey Bluffs (San Diego) before Lake Eola (Orlando), not in name order.
        assertTrue(rows.toString(), rows.indexOf("Torrey Bluffs Golf Course") < rows.indexOf("Lake Eola Golf Club"))
    }

    @Test
    fun removeAnAlert() {
        open(R.id.nav_alerts)
        waitFor { "Papago Nine" in alertRows() }
        // The tap goes to the row's own remove button, not to the row, which would open the edit
        // sheet.
        row(main.findViewById(R.id.rv_alerts), R.id.tv_title, "Papago Nine").findViewById<View>(R.id.btn_remove).tap()
        waitFor { alertRows().isNotEmpty() && "Papago Nine" !in alertRows() } // the list is fetched again
    }

    @Test
    fun removingAnAlertTheServerNoLongerHasShowsItsMessage() {
        open(R.id.nav_alerts)
        waitFor { "Papago Nine" in alertRows() }
        // The alert disappears on the server while its row stays on screen, so the tap below asks
        // to remove an id that is no longer there.
        koin<AlertsRepository>().removeAlert(7313).blockingAwait() // removed meanwhile, e.g. on another device
        row(main.findViewById(R.id.rv_alerts), R.id.tv_title, "Papago Nine").findViewById<View>(R.id.btn_remove).tap()
        // getLatestDialog is null until a dialog has been shown, hence the safe call.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("Alert not found.", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
    }

    @Test
    fun withoutMembershipTheAlertsTabShowsTheSubscriptionWall() {
        // This does not go through open, so there is no location setup, and the user is the member
        // without a membership.
        signIn("alertsfav-nonmember@example.com", "fairway50")
        main = launchApp()
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.nav_alerts
        // The wall is found by tag on the activity's own fragment manager, not inside the nav
        // host.
        waitFor { main.supportFragmentManager.findFragmentByTag("subscription_wall") is SubscriptionWallFragment }
        // The bar stays on search, so the Alerts selection did not stick.
        assertEquals(R.id.nav_search, main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId)
    }

    @Test
    fun sortSheetSortsByName() {
        open(R.id.nav_alerts)
        waitFor { alertRows().size >= 2 }
        // clickMenuItem fires the toolbar's options item as if the user had chosen it.
        shadowOf(main).clickMenuItem(R.id.menu_filter)
        val sheet = shown<SortAlertsBottomSheet>()
        radio(sheet.requireView(), "Name: A to Z").tap()
        sheet.requireView().findViewById<View>(R.id.btn_done).tap()
        // When Torrey Bluffs is at 1 and Lake Eola at 0, the check 0 in 0 until 1 holds. A missing
        // Torrey gives indexOf -1 and an empty range, so the wait continues.
        waitFor { alertRows().let { it.indexOf("Lake Eola Golf Club") in 0 until it.indexOf("Torrey Bluffs Golf Course") } }
    }

    @Test
    fun editAnAlertThenOpenItsCourse() {
        open(R.id.nav_alerts)
        waitFor { "Torrey Bluffs Golf Course" in alertRows() }
        row(main.findViewById(R.id.rv_alerts), R.id.tv_title, "Torrey Bluffs Golf Course").tap()
        var sheet = shown<EditAlertBottomSheet>()
        // Two players -> four: the picker's + button, twice.
        val plus = sheet.requireView().findViewById<PlayerPickerField>(R.id.field_players).findViewById<View>(R.id.iv_number_plus)
        plus.tap(); plus.tap()
        sheet.requireView().findViewById<View>(R.id.btn_positive).tap()
        // Each pass fetches the alerts from the server again, until 7312 reads four players.
        waitFor { koin<AlertsRepository>().fetchAlerts().blockingGet().first { it.id == 7312 }.playerOption.value == 4 }

        row(main.findViewById(R.id.rv_alerts), R.id.tv_title, "Torrey Bluffs Golf Course").tap()
        // shown() infers EditAlertBottomSheet from the type of sheet.
        sheet = shown()
        // The neutral button leads to the alert's course; the wait confirms the detail page is
        // reached.
        sheet.requireView().findViewById<View>(R.id.btn_neutral).tap()
        waitFor { destination == R.id.CourseDetailFragment }
    }

    @Test
    fun createAnAlertFromCourseDetail() {
        // From a favourite course's page (Balboa Canyon, which has no alert).
        open(R.id.nav_favorites)
        // Removes any alert on course 102 first, so the alert found at the end can only be the one
        // made here.
        koin<AlertsRepository>().run { fetchAlerts().blockingGet().filter { it.course?.id == 102 }.forEach { removeAlert(it.id).blockingAwait() } }
        waitFor { "Balboa Canyon Golf Club" in favoriteRows() }
        row(main.findViewById(R.id.rv_favorite_places), R.id.favoriteName, "Balboa Canyon Golf Club").tap()
        waitFor { destination == R.id.CourseDetailFragment }
        // btn_alert can still be missing while the page loads; the safe call keeps the wait going
        // until it shows.
        waitFor { main.findViewById<View>(R.id.btn_alert)?.isShown == true }
        main.findViewById<View>(R.id.btn_alert).tap()
        val sheet = shown<CreateAlertBottomSheet>()
        val root = sheet.requireView()

        // An alert needs a day: unticking the last one leaves it ticked.
        checkBox(root, "Weekends").tap()
        checkBox(root, "Weekdays").tap()
        // Checks only that some day remains; which day it is gets asserted at the end.
        waitFor { root.findViewById<AlertDayPickerField>(R.id.field_alert_days).selectedOptions.isNotEmpty() }

        radio(root, "Hourly").tap()
        root.findViewById<View>(R.id.btn_positive).tap()
        waitFor { koin<AlertsRepository>().fetchAlerts().blockingGet().any { it.course?.id == 102 } }
        val alert = koin<AlertsRepository>().fetchAlerts().blockingGet().first { it.course?.id == 102 }
        // Weekends was unticked first, so Weekdays, as the last ticked day, could not be cleared.
        // That leaves only WEEKDAY.
        assertEquals(listOf("WEEKDAY"), alert.dayOptions.map { it.name })
    }

    // ---------------------------------------------------------------- Favourites tab

    @Test
    fun favoritesListCitiesAndCoursesSorted() {
        open(R.id.nav_favorites)
        // Waits for both a course and a city, so both kinds of favourite have loaded before
        // reading.
        waitFor { "Balboa Canyon Golf Club" in favoriteRows() && "Orlando, FL" in favoriteRows() }
        val rows = favoriteRows()
        // Both filters ticked by default: cities and courses; nearest first from San Diego.
        assertTrue(rows.toString(), "San Diego, CA" in rows && "Balboa Canyon Golf Club" in rows)
        assertTrue(rows.toString(), rows.indexOf("San Diego, CA") < rows.indexOf("Orlando, FL"))
    }

    @Test
    fun removeAFavorite() {
        open(R.id.nav_favorites)
        waitFor { "Desert Palms Golf Club" in favoriteRows() }
        // The tap goes to the row's deleteButton, not to the row, which would open the place.
        row(main.findViewById(R.id.rv_favorite_places), R.id.favoriteName, "Desert Palms Golf Club").findViewById<View>(R.id.deleteButton).tap()
        waitFor { favoriteRows().isNotEmpty() && "Desert Palms Golf Club" !in favoriteRows() } // the list is fetched again
    }

    @Test
    fun sortAndFilterSheet() {
        open(R.id.nav_favorites)
        waitFor { "Orlando, FL" in favoriteRows() }
        shadowOf(main).clickMenuItem(R.id.menu_filter)
        val sheet = shown<FavoritesSettingsBottomSheet>()
        radio(sheet.requireView(), "Name: Z to A").tap()
        (label(sheet.requireView(), "Courses").parent as View).tap()
        sheet.requireView().findViewById<View>(R.id.btn_apply).tap()
        // Waits until courses are gone, since unticking Courses leaves only cities.
        waitFor { favoriteRows().let { it.isNotEmpty() && "Balboa Canyon Golf Club" !in it } }
        // Name Z to A puts San Diego (S) before Orlando (O).
        assertEquals(listOf("San Diego, CA", "Orlando, FL"), favoriteRows())
    }

    @Test
    fun openAFavoriteCityAndCourse() {
        open(R.id.nav_favorites)
        waitFor { "San Diego, CA" in favoriteRows() }
        row(main.findViewById(R.id.rv_favorite_places), R.id.favoriteName, "San Diego, CA").tap()
        waitFor { destination == R.id.CityDetailFragment }
        // Popping returns to the favourites list, whose rows are read again before the course tap.
        navHost.navController.popBackStack()
        waitFor { "Balboa Canyon Golf Club" in favoriteRows() }
        row(main.findViewById(R.id.rv_favorite_places), R.id.favoriteName, "Balboa Canyon Golf Club").tap()
        waitFor { destination == R.id.CourseDetailFragment }
    }
}
