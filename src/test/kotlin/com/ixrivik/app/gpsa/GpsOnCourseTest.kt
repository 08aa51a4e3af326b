/*
 * Drives the GPS tab in Robolectric. It covers course search and its ordering, the weather
 * shortcut, and the suggest-a-course form with its local and server checks. It also covers the
 * rangefinder: hole stepping, the jump-to-hole grid, help, settings and the save-round sheet on
 * leaving. The private helpers at the end open screens in a fixed order: launch, select the play
 * tab, search, open the course card, start the rangefinder. Most UI steps are followed by running
 * the main looper so posted work happens. Some checks read private fields by reflection. The
 * rangefinder and settings tests change shared state and undo it in finally blocks.
 */
package com.ixrivik.app.gpsa

import com.ixrivik.app.AppTest
import com.ixrivik.app.R
import com.ixrivik.app.TestServer
import com.ixrivik.app.waitFor

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.Marker
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixrivik.app.manager.CurrentUserProvider
import com.ixrivik.app.manager.FriendsApiManager
import com.ixrivik.app.manager.GamePlayRoundRepository
import com.ixrivik.app.manager.GpsSearchDataManager
import com.ixrivik.app.manager.LoadcardApiManager
import com.ixrivik.app.presentation.screens.gps.GeneralAppSettingActivity
import com.ixrivik.app.presentation.screens.gps.GpsRangefinderFragment
import com.ixrivik.app.presentation.screens.gps.RangefinderActivity
import com.ixrivik.app.presentation.screens.gps.RangefinderHelpActivity
import com.ixrivik.app.presentation.screens.gps.jumphole.JumpHoleActivity
import com.ixrivik.app.presentation.screens.main.MainActivity
import com.ixrivik.app.presentation.screens.weather.WeatherActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.json.JSONObject
import java.time.Duration

/** The GPS tab: course search, weather, suggest a course, "On the course", the rangefinder and its screens. */
class GpsOnCourseTest : AppTest() {

    /**
     * Runs before every test, so each screen that asks for fine location finds it granted.
     */
    @Before
    fun allowLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    @Test
    fun courseSearch_findsACourse_opensItsOnTheCoursePage() {
        val main = openGpsTab()
        // the first search carries where the device is (San Diego): nearest first, not in name order
        search(main, "Golf")
        val list = main.findViewById<RecyclerView>(R.id.rv_search_results)
        // Two rows must be bound before the first two names can be read.
        waitFor { list.findViewHolderForAdapterPosition(1) != null }
        val names = (0..1).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.item_search_name).text.toString() }
        assertEquals(listOf("Balboa Canyon Golf Club", "Torrey Bluffs Golf Course"), names)
        firstResult(main).performClick()
        waitFor { main.findViewById<View>(R.id.cv_courseGps) != null }
        assertEquals("Balboa Canyon Golf Club", main.findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar).title.toString())
        // the chosen course is kept as a recent one
        assertTrue(GpsSearchDataManager.getInstance().loadSavedCourses().any { it.name == "Balboa Canyon Golf Club" })
    }

    @Test
    fun courseSearch_opensTheWeatherOfWhereTheUserIs() {
        val main = openGpsTab()
        // The weather icon is clicked only after the search fragment holds a forecast, which
        // forecastOf reads by reflection.
        waitFor { forecastOf(main) != null }
        safeClick(main.findViewById(R.id.iv_toolbar_right_icon))
        // The application shadow records the started intent, which must target WeatherActivity and
        // carry a LOCATION extra.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(WeatherActivity::class.java.name, started.component!!.className)
        assertNotNull(started.extras!!.get("LOCATION"))
    }

    @Test
    fun suggestCourse_sendsItsFieldsToTheServer() {
        val main = openSuggestCourse()
        main.findViewById<EditText>(R.id.suggest_a_course_name).setText("Pebble Cove Links")
        main.findViewById<EditText>(R.id.suggest_a_course_city).setText("Carmel")
        main.findViewById<EditText>(R.id.suggest_a_course_state).setText("CA")
        main.findViewById<EditText>(R.id.suggest_a_course_country).setText("United States")
        safeClick(main.findViewById(R.id.btnSuggestACourse))
        waitFor { main.findViewById<View>(R.id.btnGoHome) != null }
        // The server keeps every suggestion it gets, and the last one is taken as this test's.
        val sent = JSONObject(TestServer.state("suggestions")).getJSONArray("suggestions").let { it.getJSONObject(it.length() - 1) }
        assertEquals(listOf("Pebble Cove Links", "Carmel", "CA", "United States"),
            listOf("course_name", "city", "state", "country").map { sent.getString(it) })
    }

    @Test
    fun suggestCourse_withoutAName_saysTheNameIsNeeded() {
        val main = openSuggestCourse()
        safeClick(main.findViewById(R.id.btnSuggestACourse))
        // The empty name is refused before any request is sent. The dialog is there right after
        // the click, and the progress bar is GONE.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Please enter the course name.", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals(View.GONE, main.findViewById<View>(R.id.suggest_a_course_progress_bar).visibility)
    }

    @Test
    fun suggestCourse_refusedByTheServer_showsItsMessage() {
        val main = openSuggestCourse()
        // Blank spaces pass the form's own check, so a request is sent. The wait on the progress
        // bar lets it finish before the server's message is read from the dialog.
        main.findViewById<EditText>(R.id.suggest_a_course_name).setText("   ")
        safeClick(main.findViewById(R.id.btnSuggestACourse))
        waitFor { main.findViewById<View>(R.id.suggest_a_course_progress_bar).visibility == View.GONE }
        val dialog = ShadowDialog.getLatestDialog() as android.app.Dialog
        assertEquals("Course name is required.", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun rangefinder_showsTheDistancesToTheGreenAndTheTargets() {
        val finder = openRangefinder()
        assertEquals("Mission Bay Links", finder.findViewById<TextView>(R.id.toolbarTitle).text.toString())
        assertEquals("1", text(finder, R.id.txtHoleNo))
        assertEquals("4", text(finder, R.id.txtPar))
        assertEquals("7", text(finder, R.id.txtHCP))
        // The total must parse as an integer in the range 200 to 600, which allows for where the
        // device stands.
        val total = text(finder, R.id.txtTotalYards).toInt()
        assertTrue("$total", total in 200..600)
        assertEquals("YDS", text(finder, R.id.txtUnit4))
        // target 1 starts half way to the green
        assertTrue(finder.findViewById<CheckBox>(R.id.chkTarget1Marker).isChecked)
        val toTarget = text(finder, R.id.txtTarget1Yards).toInt()
        // Target 1 starts half way to the green, so twice its distance is within 2 of the total,
        // allowing for rounding. For example, a total of 401 and 200 to the target gives |401 −
        // 400| = 1.
        assertTrue("$toTarget of $total", Math.abs(total - 2 * toTarget) <= 2)
        // a tap on the map moves target 1 there
        tap(mapView(finder), 0.5f, 0.2f)
        assertTrue(text(finder, R.id.txtTarget1Yards).toInt() != toTarget)
        // the device moves to 45.4 m short of the green: distances follow it (in play), rounded once (49.65 yd)
        val flag = (GpsRangefinderFragment::class.java.getDeclaredField("flagMarker").apply { isAccessible = true }
            .get(rangefinderFragment(finder)) as Marker).position
        try {
            // 45.4 / 6371009 is an angle in radians, and toDegrees turns it into a latitude offset
            // that puts the device due south of the flag.
            System.setProperty("location.latitude", "${flag.latitude - Math.toDegrees(45.4 / 6371009)}")
            System.setProperty("location.longitude", "${flag.longitude}")
            // Each poll advances the main looper by one second so updates can arrive. 45.4 m is
            // 49.65 yd, which rounds once to 50.
            waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); text(finder, R.id.txtTotalYards) == "50" }
        } finally {
            // These are JVM-wide system properties, so they are cleared even when the wait fails.
            System.clearProperty("location.latitude")
            System.clearProperty("location.longitude")
        }
        // the next hole
        finder.findViewById<View>(R.id.btnRightArrow).performClick()
        assertEquals("2", text(finder, R.id.txtHoleNo))
        finder.findViewById<View>(R.id.btnLeftArrow).performClick()
        // From hole 2, two steps back go to 1 and then wrap to 18.
        finder.findViewById<View>(R.id.btnLeftArrow).performClick()
        assertEquals("18", text(finder, R.id.txtHoleNo))
        // on a par 5, target 2 added and removed again: the next tap still moves target 1
        finder.findViewById<View>(R.id.btnLeftArrow).performClick()
        assertEquals("5", text(finder, R.id.txtPar))
        finder.findViewById<View>(R.id.chkTarget2Marker).performClick()
        // The second click removes target 2 again. The tap after it must still move target 1, not
        // a stale target 2.
        finder.findViewById<View>(R.id.chkTarget2Marker).performClick()
        val toTarget1 = text(finder, R.id.txtTarget1Yards)
        tap(mapView(finder), 0.5f, 0.6f)
        assertTrue(text(finder, R.id.txtTarget1Yards) != toTarget1)
    }

    @Test
    fun rangefinder_jumpsToAHole() {
        val finder = openRangefinder()
        finder.findViewById<View>(R.id.txtHoleNo).performClick()
        val jump = nextActivity(finder) as JumpHoleActivity
        val grid = jump.findViewById<RecyclerView>(R.id.rvHoles)
        idle()
        // Only section header rows have section_text, so mapNotNull collects the grid's headings.
        val titles = (0 until grid.childCount).mapNotNull { grid.getChildAt(it).findViewById<TextView>(R.id.section_text)?.text?.toString() }
        assertTrue(titles.toString(), titles.contains("Jump to Front 9 Holes"))
        val hole5 = (0 until grid.childCount).map { grid.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvHoleNumber)?.text?.toString() == "5" }
        // Checking hole 5 finishes the jump screen with its result.
        hole5.findViewById<CheckBox>(R.id.cbHole).performClick()
        assertTrue(jump.isFinishing)
        // Robolectric does not send results back on its own, so the result is handed to the
        // rangefinder here.
        returnResult(finder, jump)
        waitFor { text(finder, R.id.txtHoleNo) == "5" }
    }

    @Test
    fun rangefinder_opensItsHelp() {
        val finder = openRangefinder()
        finder.findViewById<View>(R.id.img_help).performClick()
        val help = nextActivity(finder) as RangefinderHelpActivity
        // The help container must have children, which shows the help content was added.
        assertTrue(help.findViewById<View>(R.id.helpFragment).let { it is android.view.ViewGroup && it.childCount > 0 })
    }

    @Test
    fun rangefinder_appliesTheSettingsWhenTheyReturn() {
        val finder = openRangefinder()
        finder.findViewById<View>(R.id.btnSettings).performClick()
        val settings = nextActivity(finder) as GeneralAppSettingActivity
        val list = settings.findViewById<android.widget.ListView>(R.id.app_setting_list)
        idle()
        // The settings rows are matched by title, so the test does not depend on row order.
        val measure = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.txtItemTitle)?.text?.toString() == "Measure" }
        val meters = measure.findViewById<RadioGroup>(R.id.grpRectToggle).let { g -> (0 until g.childCount).map { g.getChildAt(it) as RadioButton }.first { it.text == "METERS" } }
        meters.performClick()
        try {
            settings.onBackPressed()
            returnResult(finder, settings)
            waitFor { text(finder, R.id.txtUnit4) == "MTS" }
        } finally {
            // The finally block writes YARDS back into the stored settings and saves them, so
            // later tests see yards again.
            com.ixrivik.app.presentation.screens.gps.RangefinderSettings.getInstance(finder).enabledItems.let { items ->
                for (i in 0 until items.length()) if (items.getJSONObject(i).optString("key") == "Measure") items.getJSONObject(i).put("checked", "YARDS")
            }
            com.ixrivik.app.presentation.screens.gps.RangefinderSettings.getInstance(finder).saveValues()
        }
    }

    @Test
    fun rangefinder_offersToSaveTheRoundOnLeaving() {
        signIn()
        val finder = openRangefinder()
        // the scorecard panel: start a round with the signed-in player
        finder.findViewById<View>(R.id.txtScorecard).performClick()
        // More than one row means at least one player row is listed after the first row.
        waitFor { finder.findViewById<RecyclerView>(R.id.listPlayersAndScores)?.let { it.childCount > 1 } == true }
        val players = finder.findViewById<RecyclerView>(R.id.listPlayersAndScores)
        // The row's checkbox is clicked if the row has one, otherwise the row itself.
        players.getChildAt(1).let { it.findViewById<View>(R.id.chkSelectPlayer) ?: it }.performClick()
        // Selecting a player starts a round, which roundOf reads by reflection.
        waitFor { roundOf(finder) != null }
        finder.onBackPressed()
        // Back with a round running shows a bottom sheet instead of leaving at once.
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertTrue(sheet.isShowing)
        // The sheet's add_from_contact view finishes the rangefinder.
        sheet.findViewById<View>(R.id.add_from_contact)!!.performClick()
        waitFor { finder.isFinishing }
    }

    @Test
    fun legacyManagers_areReadyAtStart_andUseTheAppsApiClient() {
        launchApp()
        assertNotNull(FriendsApiManager.getInstance())
        assertNotNull(LoadcardApiManager.getInstance())
        assertNotNull(CurrentUserProvider.getInstance())
        assertNotNull(GamePlayRoundRepository.getInstance())
        // blockingGet waits for the search, showing the manager can reach the server right after
        // launch.
        val found = GpsSearchDataManager.getInstance().searchCourses("Balboa").blockingGet()
        assertEquals("Balboa Canyon Golf Club", found.first().name)
    }

    // ---- helpers

    private fun openGpsTab(): MainActivity {
        val main = launchApp()
        // Selecting the play item switches tabs. The wait then holds until the search field is
        // visible.
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.nav_play
        waitFor { main.findViewById<View>(R.id.actv_search)?.isShown == true }
        return main
    }

    private fun openSuggestCourse(): MainActivity {
        val main = openGpsTab()
        // safeClick is used because the click would otherwise fall inside the listener's opening
        // window.
        safeClick(main.findViewById(R.id.suggestACourse))
        waitFor { main.findViewById<View>(R.id.btnSuggestACourse)?.isShown == true }
        return main
    }

    private fun openRangefinder(): RangefinderActivity {
        val main = openGpsTab()
        // The search and first result pick the course whose card opens the rangefinder.
        search(main, "Mission")
        firstResult(main).performClick()
        waitFor { main.findViewById<View>(R.id.cv_courseGps)?.isShown == true }
        safeClick(main.findViewById(R.id.cv_courseGps))
        val finder = nextActivity(main) as RangefinderActivity
        // The rangefinder is ready once both the total yards and the hole number are filled in.
        waitFor { text(finder, R.id.txtTotalYards).isNotEmpty() && text(finder, R.id.txtHoleNo).isNotEmpty() }
        return finder
    }

    private fun search(main: MainActivity, query: String) {
        val input = main.findViewById<AutoCompleteTextView>(R.id.actv_search)
        // A down-up touch pair focuses the field as a user would, before the query text is set.
        val now = SystemClock.uptimeMillis()
        input.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        input.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10f, 10f, 0))
        input.setText(query)
        // Results arrive asynchronously, so the test waits for at least one before letting the
        // looper settle.
        waitFor { (main.findViewById<RecyclerView>(R.id.rv_search_results).adapter?.itemCount ?: 0) > 0 }
        idle()
    }

    private fun firstResult(main: MainActivity): View {
        val list = main.findViewById<RecyclerView>(R.id.rv_search_results)
        // The list binds rows only after layout, so row 0's holder is polled.
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    private fun forecastOf(main: FragmentActivity): Any? {
        // The fragment is found by its simple class name across nested fragment managers. null is
        // returned until it exists.
        val fragment = allFragments(main).firstOrNull { it.javaClass.simpleName == "GpsSearchCourseFragment" } ?: return null
        return fragment.javaClass.getDeclaredField("forecastSummary").apply { isAccessible = true }.get(fragment)
    }

    private fun roundOf(finder: RangefinderActivity): Any? =
        RangefinderActivity::class.java.getDeclaredField("round").apply { isAccessible = true }.get(finder)

    private fun allFragments(activity: FragmentActivity): List<Fragment> {
        // Returns f followed by every fragment below it, depth first.
        fun walk(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { walk(it) }
        return activity.supportFragmentManager.fragments.flatMap { walk(it) }
    }

    private fun rangefinderFragment(finder: RangefinderActivity) =
        finder.supportFragmentManager.findFragmentById(R.id.fragment_container) as GpsRangefinderFragment

    private fun mapView(finder: RangefinderActivity): View =
        rangefinderFragment(finder).childFragmentManager.findFragmentById(R.id.map)!!.requireView()

    private fun tap(view: View, fx: Float, fy: Float) {
        // fx and fy are fractions of the view's size. For example, 0.5 on a 1000 px wide view
        // gives x = 500.
        val x = view.width * fx
        val y = view.height * fy
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        // The up event is stamped 50 ms after the down, so the pair reads as a short tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** Clicks through SafeClickListener, which ignores a click less than 500 ms after the clock's start. */
    private fun safeClick(view: View) {
        // Advancing the main looper clock by one second before the click puts it past that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        idle()
    }

    /**
     * Runs tasks due within the next 100 ms of looper time.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun nextActivity(from: Activity): Activity {
        idle()
        return next(from)
    }

    /** Hands [child]'s result to [parent], as the system does when [child] finishes. */
    private fun returnResult(parent: Activity, child: Activity) {
        // The child's own intent is passed as the request intent, so the shadow can match it to
        // the pending request and use its request code.
        shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
        idle()
    }
}
