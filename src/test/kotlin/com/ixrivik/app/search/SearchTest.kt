/*
 * Drives the Search tab end to end under Robolectric. Each test starts MainActivity through start,
 * which grants location permissions and turns on the GPS provider before launching, then waits for
 * SearchFragment to have a view. Taps go through tap, which idles the main looper before clicking.
 * Screens the app starts are checked and brought up by started, and their results reach
 * MainActivity only when a test feeds them back with receiveResult. Location search advances the
 * looper past the screen's typing delay before its rows are read.
 */
package com.ixrivik.app.search

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.ixrivik.app.AppTest
import com.ixrivik.app.R
import com.ixrivik.app.domain.model.HoleOption
import com.ixrivik.app.domain.model.PlayerOption
import com.ixrivik.app.presentation.common.model.PGpsLocation
import com.ixrivik.app.presentation.screens.main.MainActivity
import com.ixrivik.app.presentation.screens.search.SearchFragment
import com.ixrivik.app.presentation.screens.search.calendar.CalendarActivity
import com.ixrivik.app.presentation.screens.search.holes.HolesBottomSheet
import com.ixrivik.app.presentation.screens.search.location.SelectLocationActivity
import com.ixrivik.app.presentation.screens.search.players.PlayersBottomSheet
import com.ixrivik.app.presentation.screens.sweepstakes.SweepstakesWebViewActivity
import com.ixrivik.app.presentation.screens.weather.WeatherActivity
import com.ixrivik.app.presentation.views.fields.HolePickerField
import com.ixrivik.app.presentation.views.fields.PlayerPickerField
import com.ixrivik.app.repository.AdvancedFilterRepository
import com.ixrivik.app.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import io.reactivex.schedulers.Schedulers
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The Search tab from the app's start: the search home, its pickers and location search. The device is in San
 * Diego (the fused-location stand-in).
 */
class SearchTest : AppTest() {
    /**
     * Set by start. Every test must call start before any helper that reads main, or the lateinit
     * access throws.
     */
    private lateinit var main: MainActivity
    /**
     * Recomputed on each read, so it follows whichever NavHostFragment the fragment manager holds
     * as primary at that moment.
     */
    private val navHost get() = main.supportFragmentManager.primaryNavigationFragment as NavHostFragment
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Coarse location is always granted, fine location only when fineLocation is true, and the GPS
     * provider is switched on in both cases. All of this happens before launchApp so the app sees
     * it from its first location request.
     */
    private fun start(fineLocation: Boolean = true) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        if (fineLocation) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        main = launchApp()
        shown<SearchFragment>()
    }

    /**
     * Reified T lets the is-checks work on the generic type. The wait needs a T that is attached
     * and has a view; the lookup then returns the first T in the nav host's child fragments.
     */
    private inline fun <reified T : Fragment> shown(): T {
        waitFor { navHost.childFragmentManager.fragments.any { it is T && it.view != null } }
        return navHost.childFragmentManager.fragments.first { it is T } as T
    }

    /** The saved advanced filters (read off the main thread, as Room requires). */
    private fun filters() = koin<AdvancedFilterRepository>().getAdvancedFilters().subscribeOn(Schedulers.io()).blockingGet()

    /**
     * findViewById gives null for an id missing from the layout, so reading text then fails with a
     * NullPointerException rather than an assertion.
     */
    private fun text(id: Int) = main.findViewById<TextView>(id).text.toString()

    /** Clicks the view [id] once it shows (the clock moves on past the views' double-tap guard first). */
    private fun tap(id: Int) = main.findViewById<View>(id).also { v ->
        waitFor { v.isShown }
        // One second of main-looper time passes before each click, so taps in a row are always a
        // second apart on the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }.performClick()

    /** The activity [from] started (checked to be [cls]), brought up. */
    private fun started(cls: Class<out Activity>): Pair<Intent, Activity> {
        // peekNextStartedActivity leaves the intent in the queue. If nothing was started the
        // intent is null, and the component access throws before the assert runs.
        val intent = shadowOf(app).peekNextStartedActivity()
        assertEquals(cls.name, intent.component!!.className)
        // The Intent is returned with the activity so callers can pass it back to receiveResult
        // later.
        return intent to next(main)
    }

    /** Lays out [list] and clicks the row whose text is [label]. */
    private fun clickRow(list: RecyclerView, label: String) {
        // An exact 1080 by 4000 pixel measure and a layout pass make the RecyclerView bind its
        // rows; without them childCount stays 0. Only rows bound within that height can be found,
        // and first throws if no row's tv_title equals label.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { row -> row.findViewById<TextView>(R.id.tv_title)?.text?.toString() == label }.performClick()
    }

    /**
     * Gives the tv_title text of each bound row in order. mapNotNull skips rows whose view has no
     * tv_title.
     */
    private fun rows(list: RecyclerView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tv_title)?.text?.toString() }
    }

    /** Opens location search from the search home and types [query] (the screen waits 600 ms after typing). */
    private fun searchLocation(query: String): Pair<Intent, Activity> {
        tap(R.id.tv_search_location)
        val (intent, screen) = started(SelectLocationActivity::class.java)
        // The query goes into the et_value EditText nested inside the field_search view.
        screen.findViewById<View>(R.id.field_search).findViewById<EditText>(R.id.et_value).setText(query)
        // 700 ms is 100 ms past the screen's wait, so the search has run before any rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        return intent to screen
    }

    @Test
    fun searchHomeShowsTheChoicesBannersAndWeatherOfTheCurrentLocation() {
        start()
        // The weather label fills in later than launch, so the test waits for it. The location
        // line is only checked once the label names San Diego.
        waitFor { text(R.id.tv_weather_label) == "Weather in San Diego, US" }
        assertEquals("San Diego, US", text(R.id.tv_search_location))
        assertEquals("Any", text(R.id.tv_search_players))
        assertEquals("Any", text(R.id.tv_search_holes))
        assertTrue(main.findViewById<View>(R.id.v_search_vip_banner).isShown)

        tap(R.id.tv_weather_label)
        val (weather, _) = started(WeatherActivity::class.java)
        // The tolerance of 0.01 degrees around 32.7157 lets small differences in the passed
        // coordinate still pass.
        assertEquals(32.7157, weather.getParcelableExtra<PGpsLocation>("LOCATION")!!.latitude, 0.01)

        tap(R.id.iv_contest_banner)
        started(SweepstakesWebViewActivity::class.java)
    }

    @Test
    fun currentLocationWithLocationServicesOffAsksToTurnThemOn() {
        // Only coarse location is granted here, and the test expects the dialog asking the user to
        // turn location on.
        start(fineLocation = false)
        // An empty query leaves the list on its default rows. The first of these is clicked as the
        // current-location choice.
        val (intent, screen) = searchLocation("")
        screen.findViewById<RecyclerView>(R.id.rv_locations).let { list ->
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
            list.getChildAt(0).performClick()
        }
        // The screen's result code and intent are handed to MainActivity by hand, since
        // Robolectric does not pass results between activities on its own.
        shadowOf(main).receiveResult(intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        // The safe call covers the time before any dialog exists, when getLatestDialog returns
        // null.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
        assertEquals(main.getString(R.string.dialog_ask_user_to_turn_on_location_text), message)
    }

    @Test
    fun playersHolesDateAndLocationPickersReachTheSearch() {
        start()
        tap(R.id.tv_search_players)
        val players = shown<PlayersBottomSheet>()
        // Setting selected directly avoids touch input on the picker. Only the confirm click
        // passes the choice on.
        players.requireView().findViewById<PlayerPickerField>(R.id.playerPicker).selected = PlayerOption.TWO
        players.requireView().findViewById<View>(R.id.confirmButton).performClick()
        // The label is compared with the string resource, so it follows the app's own text for two
        // players.
        waitFor { text(R.id.tv_search_players) == main.getString(R.string.filter_player_count_two_players) }

        tap(R.id.tv_search_holes)
        val holes = shown<HolesBottomSheet>()
        holes.requireView().findViewById<HolePickerField>(R.id.hole_picker).selected = HoleOption.EIGHTEEN
        holes.requireView().findViewById<View>(R.id.btn_done).performClick()
        // Holes are checked in the saved filters rather than on a label. The test waits because
        // the save may land after the click returns. Players was saved earlier, so it is read only
        // once.
        waitFor { filters().holes == HoleOption.EIGHTEEN }
        assertEquals(PlayerOption.TWO, filters().players)

        // The calendar opens on the chosen date and hands it back.
        tap(R.id.tv_search_date)
        val (calendarIntent, calendar) = started(CalendarActivity::class.java)
        calendar.findViewById<View>(R.id.btn_done).performClick()
        // The done button must finish the calendar with RESULT_OK. That code and the calendar's
        // intent are then fed back to MainActivity.
        assertEquals(Activity.RESULT_OK, shadowOf(calendar).resultCode)
        shadowOf(main).receiveResult(calendarIntent, Activity.RESULT_OK, shadowOf(calendar).resultIntent)

        // The club must show as a row for this query before the test clicks it.
        val (search, screen) = searchLocation("balboa")
        val list = screen.findViewById<RecyclerView>(R.id.rv_locations)
        waitFor { rows(list).contains("Balboa Canyon Golf Club") }
        clickRow(list, "Balboa Canyon Golf Club")
        // Clicking the row finishes the screen, and its result is only read after that.
        waitFor { screen.isFinishing }
        shadowOf(main).receiveResult(search, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        waitFor { text(R.id.tv_search_location) == "Balboa Canyon Golf Club" }

        // The pick is kept as a recent search; a query nothing matches says so.
        val (_, again) = searchLocation("zzzz")
        val list2 = again.findViewById<RecyclerView>(R.id.rv_locations)
        waitFor { rows(list2).contains(main.getString(R.string.select_location_item_no_results_text)) }
        // Both the recent-searches heading and the earlier pick must appear alongside the
        // no-results row, so recents stay listed for a query that matches nothing.
        assertTrue(rows(list2).containsAll(listOf(main.getString(R.string.select_location_recent_searches_title), "Balboa Canyon Golf Club")))
        // A query with no match leaves the screen open.
        assertFalse(again.isFinishing)
    }
}
