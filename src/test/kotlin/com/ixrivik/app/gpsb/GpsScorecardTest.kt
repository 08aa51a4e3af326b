/*
 * Four tests go through the shared steps to the rangefinder's scorecard panel and check its
 * players strip, score entry, full scorecard, saved cards and edited players. Three of them sign
 * in before opening the panel. The sign-in test opens the panel signed out and signs in while the
 * sign-in wall is pending. Strip row 0 is LOAD CARD, row 1 is the signed-in player, and the last
 * row is the card button.
 */
package com.ixrivik.app.gpsb

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import com.evrencoskun.tableview.TableView
import com.ixrivik.app.R
import com.ixrivik.app.presentation.screens.gps.fullscorecard.FullScorecardActivity
import com.ixrivik.app.presentation.screens.signinwall.SignInWallActivity
import com.ixrivik.app.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Scorecards: each test starts at the app's start and goes GPS tab -> course -> rangefinder. */
class GpsScorecardTest : GpsScorecardSteps() {

    @Test
    fun signInPromptLeadsToThePlayersStrip() {
        val rangefinder = openScorecardPanel()
        // The user is not signed in yet, so the panel shows the sign-in prompt instead of the
        // strip.
        waitFor { rangefinder.findViewById<View>(R.id.btnSignin) != null }
        assertText(rangefinder.getString(R.string.gpsb_keep_track), rangefinder.window.decorView, R.id.txtKeepTrack)
        rangefinder.findViewById<View>(R.id.btnSignin).performClick()
        val wall = shadowOf(rangefinder).nextStartedActivityForResult
        assertEquals(SignInWallActivity::class.java.name, wall.intent.component!!.className)
        // The test signs in before it returns RESULT_OK with no data, so the rangefinder finds a
        // signed-in user when it handles the result.
        signIn()
        shadowOf(rangefinder).receiveResult(wall.intent, Activity.RESULT_OK, null)
        // Row 1 is the player's card, between LOAD CARD and EDIT CARD.
        assertText("Alex", playersStrip(rangefinder).row(1), R.id.txtPlayerName)
    }

    /**
     * On the score list, a row's position is the score it enters, and the putts list works the
     * same way. Row 5 enters a 5 on par-4 hole 1, which is +1. Putts row 2 enters 2 putts.
     */
    @Test
    fun scoresReachTheRoundAndTheFullScorecardSumsThem() {
        signIn()
        val rangefinder = openScorecardPanel()
        val strip = startRound(rangefinder)
        val loader = rangefinder.findViewById<View>(R.id.loaderLayout)
        val scores = rangefinder.findViewById<RecyclerView>(R.id.listScores)
        // a score the server refuses (0) is reported and not kept
        scores.row(0).findViewById<CheckBox>(R.id.chkScore).performClick()
        // A refused score gives this toast and leaves the player's total unchanged.
        waitFor { ShadowToast.getTextOfLatestToast() == rangefinder.getString(R.string.failed_to_update_scorecard) }
        // hole 1 (par 4): score 5, 2 putts, fairway missed left
        scores.row(5).findViewById<CheckBox>(R.id.chkScore).performClick()
        // A score of 5 on par 4 shows as "+1". The wait also needs the loader to be gone, so the
        // save has finished before the next tap.
        waitFor { loader.visibility == View.GONE && strip.row(1).text(R.id.txtPlayerScore) == "+1" }
        rangefinder.findViewById<RecyclerView>(R.id.listPutts).row(2).findViewById<CheckBox>(R.id.chkScore).performClick()
        waitFor { loader.visibility == View.GONE }
        // Fairway left shows as "L" in the full scorecard.
        rangefinder.findViewById<View>(R.id.grpFairway).findViewById<View>(R.id.btnLeftArrow).performClick()
        waitFor { loader.visibility == View.GONE }

        rangefinder.findViewById<View>(R.id.btnShowFullScorecard).performClick()
        val full = next(rangefinder) as FullScorecardActivity
        val table = full.findViewById<TableView>(R.id.tableViewContainer)
        // Only one player is on the card, so there is one row of cells.
        waitFor { (table.adapter?.cellItems?.size ?: 0) == 1 }
        val headers = table.columnHeaderRecyclerView
        // Columns of the cell row line up with the header positions. Child 0 is hole 1, child 9 is
        // the front nine, child 19 is the back nine and child 20 is the total.
        val cells = table.cellRecyclerView.row(0) as ViewGroup
        // columns: holes 1-9, front 9, holes 10-18, back 9, total
        assertText("1", headers.row(0), R.id.tvHoleValue)
        // A front par of 36 and a total of 72 leave 36 for the back nine.
        assertText("36", headers.row(9), R.id.tvParHeaderTotal)
        assertText("72", headers.row(20), R.id.tvHeaderTotal)
        assertText("5", cells.getChildAt(0), R.id.tvPoints)
        assertText("2", cells.getChildAt(0), R.id.tvPuttsValue)
        assertText("L", cells.getChildAt(0), R.id.tvFairwayValue)
        // The front nine holds only hole 1: 5 strokes, one over par.
        assertText("+1", cells.getChildAt(9), R.id.tvParTotal)
        assertText("5", cells.getChildAt(9), R.id.tvRoundValue)
        // The back nine has no scores, so its sum is 0.
        assertText("0", cells.getChildAt(19), R.id.tvRoundValue)
        // The total column repeats the front-nine sums because nothing else is scored.
        assertText("1", cells.getChildAt(20), R.id.tvPlayerTotal)
        assertText("5", cells.getChildAt(20), R.id.tvRoundValue)
        assertText("2", cells.getChildAt(20), R.id.tvPuttsValue)
        // an unscored hole returns to the rangefinder with that hole and player
        cells.getChildAt(1).performClick()
        assertEquals(100, shadowOf(full).resultCode)
        assertEquals(2, shadowOf(full).resultIntent.getIntExtra("holeNumber", 0))
    }

    /**
     * Row 4 enters a 4 on par-4 hole 1, so the strip shows the tee_par text.
     */
    @Test
    fun aSavedCardLoadsBack() {
        signIn()
        val rangefinder = openScorecardPanel()
        val strip = startRound(rangefinder)
        rangefinder.findViewById<RecyclerView>(R.id.listScores).row(4).findViewById<CheckBox>(R.id.chkScore).performClick()
        waitFor { rangefinder.findViewById<View>(R.id.loaderLayout).visibility == View.GONE && strip.row(1).text(R.id.txtPlayerScore) == rangefinder.getString(R.string.tee_par) }
        // LOAD CARD with a round open offers to save it first
        strip.row(0).findViewById<CheckBox>(R.id.chkHeaderFooter).performClick()
        // In this dialog the option with id add_from_contact is the one that leads on to the
        // saved-card list.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.add_from_contact).performClick()
        // The count must be above 1 so that rows()[1] exists.
        waitFor { (rangefinder.findViewById<ListView>(R.id.id_rv_load_scorecard_list)?.adapter?.count ?: 0) > 1 }
        val list = rangefinder.findViewById<ListView>(R.id.id_rv_load_scorecard_list)
        assertTrue(list.rows()[1].text(R.id.id_tv_cell_load_card_names).startsWith("Alex"))
        // the newest saved card is preselected: LOAD brings it back, and the strip now offers a NEW card
        rangefinder.findViewById<View>(R.id.id_btn_sc_load_scorecard).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Card loaded sucessfully" }
        // The last strip row now reads NEW CARD on two lines.
        waitFor { strip.row(strip.adapter!!.itemCount - 1).text(R.id.chkHeaderFooter) == "NEW\nCARD" }
    }

    @Test
    fun editedPlayersComeBackToTheStrip() {
        signIn()
        val rangefinder = openScorecardPanel()
        val strip = startRound(rangefinder)
        val edit = openEditPlayers(rangefinder, strip)
        // This intent is kept so that returnResult can route the edit screen's answer back to the
        // rangefinder.
        val started = shadowOf(rangefinder).nextStartedActivityForResult.intent
        val contacts = edit.findViewById<ListView>(R.id.sc_contact_list)
        val rows = contacts.rows()
        // tick the first friend only (the current player is the fixed header row)
        for (i in 1 until rows.size) {
            val box = rows[i].findViewById<CheckBox>(R.id.sc_cb_contact)
            if (box.isChecked != (i == 1)) box.performClick()
        }
        // The strip shows first names, so only the text before the first space is kept.
        val friend = rows[1].text(R.id.sc_scorecard_name).substringBefore(' ')
        edit.findViewById<View>(R.id.id_btn_sc_save_scorecard).performClick()
        waitFor { edit.isFinishing }
        assertEquals(1112, shadowOf(edit).resultCode)
        // The result code and intent are copied from the finished edit screen to the rangefinder.
        returnResult(edit, rangefinder, started)
        // The strip now has four items: LOAD CARD, Alex, the ticked friend and the card button.
        waitFor { strip.adapter!!.itemCount == 4 }
        assertText("Alex", strip.row(1), R.id.txtPlayerName)
        assertText(friend, strip.row(2), R.id.txtPlayerName)
    }
}
