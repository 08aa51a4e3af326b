package com.ixrivik.app.gpsb

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.internal.FacebookInitProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixrivik.app.AppTest
import com.ixrivik.app.R
import com.ixrivik.app.presentation.common.base.BaseActivity
import com.ixrivik.app.presentation.screens.gps.RangefinderActivity
import com.ixrivik.app.presentation.screens.gps.ScorecardPlayersFragment
import com.ixrivik.app.presentation.screens.gps.editscorecard.ScorecardListActivity
import com.ixrivik.app.waitFor
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Steps the GPS scorecard tests share: the way from the app's start to the scorecard panel and its screens. */
abstract class GpsScorecardSteps : AppTest() {

    /** The manifest's FacebookInitProvider runs at process start on a device; Robolectric starts providers only on use. */
    @Before
    fun startManifestProviders() {
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.ixrivik.app.FacebookInitProvider")
    }

    /**
     * Statics outlive a test's Application (a new process would start without them): EventBus subscribers of
     * activities never destroyed, the players strip's shared ApiService, BaseActivity's once-only dialog.
     */
    @After
    fun forgetStatics() {
        val field = EventBus::class.java.getDeclaredField("typesBySubscriber").apply { isAccessible = true }
        (field.get(EventBus.getDefault()) as Map<*, *>).keys.toList().forEach { EventBus.getDefault().unregister(it) }
        ScorecardPlayersFragment::class.java.getDeclaredField("sharedApiService").apply { isAccessible = true }.set(null, null)
        BaseActivity::class.java.getDeclaredField("currentDialog").apply { isAccessible = true }.set(null, null)
    }

    /** GPS tab -> search "Mission" -> Mission Bay Links -> Course GPS -> the rangefinder, its scorecard panel opened. */
    fun openScorecardPanel(): RangefinderActivity {
        val main = launchApp()
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.nav_play
        waitFor { main.findViewById<View>(R.id.actv_search) != null }
        main.findViewById<TextView>(R.id.actv_search).text = "Mission"
        main.findViewById<RecyclerView>(R.id.rv_search_results).row(0).findViewById<View>(R.id.itemHolder).performClick()
        waitFor { main.findViewById<View>(R.id.cv_courseGps) != null }
        tap(main.findViewById(R.id.cv_courseGps))
        val rangefinder = next(main) as RangefinderActivity
        waitFor { rangefinder.findViewById<View>(R.id.txtScorecard) != null }
        rangefinder.findViewById<View>(R.id.txtScorecard).performClick()
        return rangefinder
    }

    /** The players strip once the signed-in player is on it (LOAD CARD, the player, EDIT CARD). */
    fun playersStrip(rangefinder: Activity): RecyclerView {
        waitFor { rangefinder.findViewById<RecyclerView>(R.id.listPlayersAndScores)?.adapter?.itemCount == 3 }
        return rangefinder.findViewById(R.id.listPlayersAndScores)
    }

    /** Taps the signed-in player's card, which starts a round, and waits for the score entry. */
    fun startRound(rangefinder: Activity): RecyclerView {
        val strip = playersStrip(rangefinder)
        strip.row(1).findViewById<CheckBox>(R.id.chkSelectPlayer).performClick()
        waitFor { rangefinder.findViewById<RecyclerView>(R.id.listScores)?.adapter?.itemCount == 13 }
        return strip
    }

    /** EDIT CARD on the strip: the edit-players screen, its contacts loaded. */
    fun openEditPlayers(rangefinder: Activity, strip: RecyclerView): ScorecardListActivity {
        strip.row(strip.adapter!!.itemCount - 1).findViewById<View>(R.id.chkHeaderFooter).performClick()
        val edit = next(rangefinder) as ScorecardListActivity
        waitFor { edit.findViewById<View>(R.id.sc_Loader).visibility != View.VISIBLE && (edit.findViewById<android.widget.ListView>(R.id.sc_contact_list).adapter?.count ?: 0) > 0 }
        return edit
    }

    /** Lets a frame pass: Robolectric's paused clock runs layout passes only when time moves on. */
    fun frame() = ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)

    /** The rows a ListView shows, after a frame (header rows included). */
    fun ListView.rows(): List<View> {
        frame()
        return (0 until childCount).map { getChildAt(it) }
    }

    /** Delivers [from]'s result to the activity that started it for a result. */
    fun returnResult(from: Activity, to: Activity, startedWith: Intent) {
        shadowOf(to).receiveResult(startedWith, shadowOf(from).resultCode, shadowOf(from).resultIntent)
        waitFor { true }
    }

    /** SafeClickListener drops taps within 500 ms of clock 0; Robolectric's clock starts near 0. */
    fun tap(view: View) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        view.performClick()
    }

    /** The row at [position] once the list holds it, laid out (Robolectric lays out only what it draws). */
    fun RecyclerView.row(position: Int): View {
        waitFor(20_000) {
            frame()
            if ((adapter?.itemCount ?: 0) > position && findViewHolderForAdapterPosition(position) == null) {
                measure(View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
                layout(0, 0, 6000, 3000)
            }
            (adapter?.itemCount ?: 0) > position && findViewHolderForAdapterPosition(position) != null
        }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

    fun assertText(expected: String, view: View, id: Int) = assertEquals(expected, view.text(id))
}
