/*
 * Drives the account tab of the whole app under Robolectric, end to end. Before each test five
 * users are seeded on the test server, and openAccountTab signs one of them in and opens the
 * dashboard. Each test then taps through rows, sheets and dialogs and checks two things: what the
 * views show, and what TestServer.state reports for that user afterwards. The helpers find views
 * by exact shown text or by id and climb to a clickable ancestor. They also locate the top dialog
 * fragment or alert dialog, so every step needs its views to be laid out and visible. Saves and
 * fetches finish asynchronously, so most checks sit inside waitFor.
 */
package com.ixrivik.app.mysg

import com.ixrivik.app.tap
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixrivik.app.AppTest
import com.ixrivik.app.R
import com.ixrivik.app.TestServer
import com.ixrivik.app.data.remote.ApiService
import com.ixrivik.app.domain.model.HoleOption
import com.ixrivik.app.domain.model.PlayerOption
import com.ixrivik.app.presentation.common.model.PFriend
import com.ixrivik.app.presentation.screens.main.MainActivity
import com.ixrivik.app.presentation.screens.mysg.friends.FriendsAdapter
import com.ixrivik.app.presentation.views.FormRoundedEditText
import com.ixrivik.app.repository.AdvancedFilterRepository
import com.ixrivik.app.repository.UserRepository
import com.ixrivik.app.await
import com.ixrivik.app.waitFor
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * The account tab, from the app's start: signed in (this test's own users, seeded below),
 * the account tab, then what a user opens.
 */
class AccountAreaTest : AppTest() {

    /** This area's users, fresh for every test (the VIP member's grant lives here only). */
    @Before
    fun seedUsers() {
        // JUnit runs this before each test, so every test starts from these five users. User 7502
        // has one card and two bookings, six days ahead and twelve days back, which the bookings
        // test finds on the upcoming and past pages. Only 7504 has a membership record. 7505 has a
        // null last name, and its agreements are all false.
        TestServer.seed("""
            {
              "users": [
                {"id": 7501, "email": "mysg-account@example.com", "password": "Golf1234", "first_name": "Casey", "last_name": "Morgan",
                 "address_zipcode": "92101", "handicap": 10.0, "skill_level": "beginner", "frequency": "once_a_month", "focus": "recreation",
                 "agreements": {"promotional": true, "weekly": false, "contests": false}},
                {"id": 7502, "email": "mysg-bookings@example.com", "password": "Golf1234", "first_name": "Riley", "last_name": "Brooks",
                 "address_zipcode": "92101",
                 "credit_cards": [{"id": 75021, "full_name": "Riley Brooks", "last_four": "1881", "card_type": "visa", "month": 12, "year": 2031, "zip": "92101"}],
                 "bookings": [
                   {"id": 75022, "course_id": 101, "days_from_today": 6, "time": "08:50", "rate": "r18", "provider": "golfpro", "players": 3, "card_id": 75021},
                   {"id": 75023, "course_id": 102, "days_from_today": -12, "time": "09:30", "rate": "r9", "provider": "golfpro", "players": 2, "card_id": 75021}
                 ]},
                {"id": 7503, "email": "mysg-friends@example.com", "password": "Golf1234", "first_name": "Drew", "last_name": "Ellis",
                 "address_zipcode": "92101",
                 "contacts": [{"id": 75031, "first_name": "Jordan", "last_name": "Smith", "avatar": null}]},
                {"id": 7504, "email": "mysg-vip@example.com", "password": "Golf1234", "first_name": "Morgan", "last_name": "Hayes",
                 "address_zipcode": "92101", "membership": {"start_date": "2024-01-01", "end_date": "2099-01-01"}},
                {"id": 7505, "email": "mysg-settings@example.com", "password": "Golf1234", "first_name": "Jesse", "last_name": null,
                 "address_zipcode": "92101", "agreements": {"promotional": false, "weekly": false, "contests": false}}
              ]
            }
        """)
    }

    // region helpers

    private val looper get() = shadowOf(Looper.getMainLooper())

    /**
     * Depth-first search that returns the first shown TextView whose whole text equals the given
     * text. A view that is not shown prunes its whole subtree, so text on a hidden page never
     * matches. Children are searched in index order.
     */
    private fun View.findText(text: String): TextView? = when {
        !isShown -> null
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).asSequence().mapNotNull { getChildAt(it).findText(text) }.firstOrNull()
        else -> null
    }

    /** Clicks the shown view whose text is [text], or the nearest ancestor that handles clicks. */
    private fun clickText(root: View, text: String) {
        var view: View? = null
        // The view may not exist yet, so the search runs again inside waitFor until it finds a
        // match.
        waitFor { view = root.findText(text); view != null }
        var target: View = view!!
        // A label is often a plain TextView inside a clickable row, so the walk climbs through
        // parents until one has a click listener. If the parent is not a View, the test stops with
        // an error naming the text.
        while (!target.hasOnClickListeners()) target = target.parent as? View ?: error("nothing handles a click on $text")
        tap(target)
    }

    /**
     * Unlike clickText this checks only once and does not wait; callers that must wait for the
     * text wrap it in waitFor.
     */
    private fun shows(root: View, text: String) = root.findText(text) != null

    /**
     * Returns null both when the id is missing and when the view exists but is hidden, so waitFor
     * { view(id) != null } waits for visibility and not just inflation.
     */
    private fun <T : View> Activity.view(id: Int): T? = findViewById<T>(id)?.takeIf { it.isShown }

    /**
     * The primary navigation fragment is cast to NavHostFragment, and the cast throws if another
     * kind of fragment holds that role.
     */
    private fun nav(main: MainActivity): NavController =
        (main.supportFragmentManager.primaryNavigationFragment as NavHostFragment).navController

    private fun topSheetView(main: MainActivity): View {
        var sheet: DialogFragment? = null
        waitFor {
            // Sheets are DialogFragments in the nav host's child fragment manager. The last one
            // whose dialog is showing counts as the top one, and the wait also needs its view, so
            // requireView below does not throw.
            sheet = (main.supportFragmentManager.primaryNavigationFragment as NavHostFragment).childFragmentManager.fragments.filterIsInstance<DialogFragment>().lastOrNull { it.dialog?.isShowing == true }
            sheet?.view != null
        }
        return sheet!!.requireView()
    }

    private fun latestDialog(): AlertDialog {
        var dialog: Dialog? = null
        // ShadowDialog keeps the most recently created dialog. Waiting for isShowing skips one
        // that was built but not shown yet, and the cast below fails if that dialog is not an
        // AlertDialog.
        waitFor { dialog = ShadowDialog.getLatestDialog(); dialog?.isShowing == true }
        return dialog as AlertDialog
    }

    /**
     * The state's users object is keyed by the id as a string, so 7501 is looked up as "7501".
     * getJSONObject throws if that user is missing.
     */
    private fun user(id: Int): JSONObject = JSONObject(TestServer.state("users")).getJSONObject("users").getJSONObject("$id")

    private fun type(main: MainActivity, id: Int, text: String) {
        waitFor { main.view<FormRoundedEditText>(id) != null }
        // The field must be shown first; then its text property is set directly, with no key
        // events.
        main.findViewById<FormRoundedEditText>(id).text = text
    }

    /**
     * Reads the error text that the edit screens put on the field after a failed check.
     */
    private fun fieldError(main: MainActivity, id: Int): String? = main.findViewById<FormRoundedEditText>(id).error

    /** Signs in as [email], starts the app and opens the account tab. */
    private fun openAccountTab(email: String): MainActivity {
        // Signing in before launchApp lets the app start with a session. The password is the one
        // every seeded user shares.
        signIn(email, "Golf1234")
        val main = launchApp()
        // the tab opens once MainActivity knows the signed-in user
        waitFor {
            // The selection is set again on every check. The tab counts as open once at least four
            // option rows are attached, fewer than the six the dashboard test looks for.
            main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.nav_dashboard
            (main.view<RecyclerView>(R.id.rv_dashboard_options)?.childCount ?: 0) >= 4
        }
        return main
    }

    /**
     * Rows are matched by their string resource's text in the current locale, so wording changes
     * in resources do not break the lookup.
     */
    private fun dashboardRow(main: MainActivity, title: Int) =
        clickText(main.findViewById(R.id.rv_dashboard_options), main.getString(title))

    private fun openEditAccount(main: MainActivity) {
        // The same button id is tapped twice. The first tap opens the account summary (rvList1).
        // The second tap, on that summary, opens the edit hub, which is ready when exactly eight
        // rows are attached.
        tap(main.findViewById(R.id.btn_view_account))
        waitFor { main.view<View>(R.id.rvList1) != null }
        tap(main.findViewById(R.id.btn_view_account))
        waitFor { (main.view<RecyclerView>(R.id.rv_edit_account)?.childCount ?: 0) == 8 }
    }

    /** Goes back to the dashboard, ends the session on the server and opens the [title] row again: its fetch fails. */
    private fun reopenAfterTheSessionEnds(main: MainActivity, title: Int) {
        // Going back first puts the dashboard row on screen again.
        main.onBackPressedDispatcher.onBackPressed()
        // The session is ended by calling ApiService directly, not through the UI. toSingleDefault
        // turns the Completable into a Single so await can block until it is done.
        koin<ApiService>().signOut().toSingleDefault(Unit).await()
        dashboardRow(main, title)
        // The expected message is fixed English text, not a resource, so this check depends on the
        // default locale.
        assertEquals("Your session has expired. Please sign in again.", latestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    /**
     * Same lookup as dashboardRow, but in the edit hub's list.
     */
    private fun editRow(main: MainActivity, title: Int) =
        clickText(main.findViewById(R.id.rv_edit_account), main.getString(title))

    // endregion

    @Test
    fun dashboardShowsTheUserAndItsOptions() {
        // User 7505 has a null last name, so the greeting below holds only the first name.
        val main = openAccountTab("mysg-settings@example.com")

        waitFor { main.view<TextView>(R.id.tv_user_greeting)?.text == "Hi, Jesse" }
        val options = main.findViewById<RecyclerView>(R.id.rv_dashboard_options)
        listOf(R.string.dashboard_option_my_rewards, R.string.dashboard_option_vip_membership, R.string.dashboard_option_bookings,
            R.string.dashboard_option_friends, R.string.dashboard_option_payment_methods, R.string.dashboard_option_settings)
            .forEach { assertTrue(shows(options, main.getString(it))) }

        // a non-member's VIP row offers the membership instead of its details
        dashboardRow(main, R.string.dashboard_option_vip_membership)
        // The dashboard is taken to be the first child of the nav host. The subscription wall
        // appears as a child fragment of it under that tag, and the unchanged destination shows
        // that no navigation took place.
        val dashboard = (main.supportFragmentManager.primaryNavigationFragment as NavHostFragment).childFragmentManager.fragments.first()
        waitFor { dashboard.childFragmentManager.findFragmentByTag("subscription_wall") != null }
        assertEquals(R.id.DashboardFragment, nav(main).currentDestination?.id)
    }

    @Test
    fun rewardsDeepLinkOpensTheRewardsPage() {
        signIn("mysg-settings@example.com", "Golf1234")
        // The app is launched with a VIEW intent for the rewards path instead of through the tab,
        // so the deep link alone has to reach RewardsFragment.
        val main = launchApp(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.teetimes.example/my-account/rewards")))

        waitFor { nav(main).currentDestination?.id == R.id.RewardsFragment }
        var url: String? = null
        // The shadow WebView records the last URL given to loadUrl; the wait ends once there is
        // one.
        waitFor { url = main.view<WebView>(R.id.rewardsWebView)?.let { shadowOf(it).lastLoadedUrl }; url != null }
        // The URL is also the assertion message, so a failure shows what was loaded.
        assertTrue(url!!, url!!.contains("/web/rewards?ott="))
    }

    @Test
    fun myAccountAndEditHubSaveAnAttributeFromItsSheet() {
        val main = openAccountTab("mysg-account@example.com")

        // The first tap opens the summary, where the seeded skill level "beginner" shows as
        // "Beginner".
        tap(main.findViewById(R.id.btn_view_account))
        waitFor { main.view<TextView>(R.id.tv_user_greeting)?.text == "Casey Morgan" }
        assertTrue(shows(main.findViewById(R.id.rvList1), "Beginner"))

        tap(main.findViewById(R.id.btn_view_account))
        waitFor { (main.view<RecyclerView>(R.id.rv_edit_account)?.childCount ?: 0) == 8 }
        assertTrue(shows(main.findViewById(R.id.rv_edit_account), "mysg-account@example.com"))

        editRow(main, R.string.edit_account_preview_skill_level_title)
        val sheet = topSheetView(main)
        // Choosing Advanced in the sheet only selects it; the confirm button sends it.
        clickText(sheet, "Advanced")
        tap(sheet.findViewById(R.id.confirmButton))

        // The server keeps the lowercase value while the list shows it capitalised, the same
        // pairing as the seeded beginner.
        waitFor { user(7501).optString("skill_level") == "advanced" }
        waitFor { shows(main.findViewById(R.id.rv_edit_account), "Advanced") }

        // a sheet rebuilt by a rotation still reports to the edit screen
        editRow(main, R.string.edit_account_preview_focus_title)
        // This call only makes sure the sheet is up before recreate. recreate returns a new
        // activity, so the sheet is looked up again on that activity.
        topSheetView(main)
        val rotated = recreate(main)
        val focus = topSheetView(rotated)
        clickText(focus, rotated.getString(R.string.focus_business))
        tap(focus.findViewById(R.id.confirmButton))
        waitFor { user(7501).optString("focus") == "business" }
    }

    @Test
    fun changePhotoUploadsThePickedPictureAsTheAvatar() {
        val main = openAccountTab("mysg-account@example.com")
        openEditAccount(main)

        // The photo sheet is opened and then rebuilt by recreate, so the gallery choice is made on
        // the new activity's sheet.
        tap(main.findViewById(R.id.tv_change_photo))
        topSheetView(main)
        // the sheet is rebuilt by a rotation before the choice
        val rotated = recreate(main)
        clickText(topSheetView(rotated), rotated.getString(R.string.update_avatar_gallery))

        // The gallery choice starts an activity for result. Robolectric records the request and
        // opens nothing, so the test reads the recorded intent.
        val pick = shadowOf(rotated).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // A small file in the app's cache directory stands in as the picked picture, and its file
        // URI is returned as the result data.
        val picture = File(RuntimeEnvironment.getApplication().cacheDir, "avatar.png").apply {
            writeBytes(byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A, 1, 2, 3, 4))
        }
        // receiveResult sends RESULT_OK with that URI back against the same request intent, as if
        // the picker had returned.
        shadowOf(rotated).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))

        // The upload counts as done once the server stores an avatar URL that contains a media
        // path.
        waitFor(20_000) { user(7501).optString("avatar_url").contains("/media/") }
    }

    @Test
    fun editScreensCheckTheirInputAndSave() {
        val main = openAccountTab("mysg-account@example.com")
        openEditAccount(main)

        // handicap: empty and out of range show their messages, a good one is saved
        editRow(main, R.string.edit_account_preview_handicap_title)
        // An empty value gets its own message, shown before any range check.
        type(main, R.id.handicapInput, "")
        tap(main.findViewById(R.id.btnSave))
        assertEquals(main.getString(R.string.edit_handicap_error_message), fieldError(main, R.id.handicapInput))
        type(main, R.id.handicapInput, "45")
        tap(main.findViewById(R.id.btnSave))
        // The range message is formatted with -5 and 40.4, so 45 fails because it is above the
        // upper bound.
        assertEquals(main.getString(R.string.edit_handicap_range_error_message, -5f, 40.4f), fieldError(main, R.id.handicapInput))
        type(main, R.id.handicapInput, "8.5")
        tap(main.findViewById(R.id.btnSave))
        // optDouble is compared exactly; 8.5 is exact in binary floating point, so the equality
        // holds.
        waitFor { user(7501).optDouble("handicap") == 8.5 }
        // A save returns to the edit hub, which must be shown before the next row can be clicked.
        waitFor { main.view<View>(R.id.rv_edit_account) != null }

        // e-mail
        editRow(main, R.string.edit_account_preview_email_title)
        type(main, R.id.etEmail, "not-an-email")
        // This screen's save button is btn_save, while the handicap screen uses btnSave. The
        // e-mail is only checked here, never saved, and btnBack leaves without saving.
        tap(main.findViewById(R.id.btn_save))
        assertEquals(main.getString(R.string.edit_email_format_error_message), fieldError(main, R.id.etEmail))
        tap(main.findViewById(R.id.btnBack))
        waitFor { main.view<View>(R.id.rv_edit_account) != null }

        // name: checked with the name validator
        editRow(main, R.string.edit_account_preview_name_title)
        // A digit in the first name fails the name check, so nothing is saved.
        type(main, R.id.tiFirstName, "C4sey")
        tap(main.findViewById(R.id.btn_save))
        assertEquals(main.getString(R.string.edit_first_name_error_message), fieldError(main, R.id.tiFirstName))
        type(main, R.id.tiFirstName, "Cassidy")
        tap(main.findViewById(R.id.btn_save))
        waitFor { user(7501).optString("first_name") == "Cassidy" }
        waitFor { main.view<View>(R.id.rv_edit_account) != null }

        // location: a ZIP code, not an e-mail
        editRow(main, R.string.edit_account_preview_location_title)
        type(main, R.id.edtZipCode, "92-101-x")
        tap(main.findViewById(R.id.btn_save))
        assertEquals(main.getString(R.string.account_edit_location_error_message), fieldError(main, R.id.edtZipCode))
        type(main, R.id.edtZipCode, "10001")
        tap(main.findViewById(R.id.btn_save))
        // The saved value is read under the key zip, while the seed set address_zipcode.
        waitFor { user(7501).optString("zip") == "10001" }
        waitFor { main.view<View>(R.id.rv_edit_account) != null }

        // password: the confirmation must match
        editRow(main, R.string.edit_account_preview_password_title)
        type(main, R.id.et_current_password, "Golf1234")
        type(main, R.id.et_new_password, "Birdie2024")
        // The new password and its confirmation differ in one character, so the mismatch error
        // goes on the confirmation field.
        type(main, R.id.et_password_confirmation, "Birdie2025")
        tap(main.findViewById(R.id.btn_save))
        assertEquals(main.getString(R.string.edit_password_error_no_matching_message), fieldError(main, R.id.et_password_confirmation))
        // a wrong current password: the server's refusal is shown
        type(main, R.id.et_current_password, "Wrong1234")
        // Now only the current password is wrong and the confirmation matches, so the server's
        // refusal shows in an alert, which the positive button closes.
        type(main, R.id.et_password_confirmation, "Birdie2024")
        tap(main.findViewById(R.id.btn_save))
        val refusal = latestDialog()
        assertEquals("Current password is incorrect.", refusal.findViewById<TextView>(android.R.id.message)!!.text.toString())
        tap(refusal.getButton(AlertDialog.BUTTON_POSITIVE))
        type(main, R.id.et_current_password, "Golf1234")
        // With the right current password the save returns to the hub. Signing in afterwards uses
        // the new password.
        tap(main.findViewById(R.id.btn_save))
        waitFor { main.view<View>(R.id.rv_edit_account) != null }
        signIn("mysg-account@example.com", "Birdie2024")
    }

    @Test
    fun myBookingsDetailCancelAndBookAgain() {
        val main = openAccountTab("mysg-bookings@example.com")
        dashboardRow(main, R.string.dashboard_option_bookings)

        // past page
        waitFor { main.view<ViewPager2>(R.id.vpViews) != null }
        // Page 1 of the pager holds past bookings, where the booking from twelve days back shows.
        // Page 0, the upcoming bookings, is selected again afterwards.
        main.findViewById<ViewPager2>(R.id.vpViews).currentItem = 1
        waitFor { shows(main.findViewById(R.id.vpViews), "Balboa Canyon Golf Club") }
        main.findViewById<ViewPager2>(R.id.vpViews).currentItem = 0

        // upcoming page -> detail activity
        clickText(main.findViewById(R.id.vpViews), "Mission Bay Links")
        val started = shadowOf(main).nextStartedActivityForResult
        // The detail is started for result but Robolectric does not run it. The test builds it
        // from the recorded intent's class name and intent and takes it through setup.
        val detail = Robolectric.buildActivity(Class.forName(started.intent.component!!.className) as Class<Activity>, started.intent).setup().get()
        waitFor { detail.view<View>(R.id.btn_cancel_booking) != null }
        tap(detail.findViewById(R.id.btn_cancel_booking))
        waitFor { detail.view<View>(R.id.btn_book_again) != null }
        // After the cancel, the book-again button appears and the status text reads as cancelled.
        assertEquals(detail.getString(R.string.booking_detail_status_cancelled), detail.findViewById<TextView>(R.id.tv_booking_status).text.toString())

        // book again: its players and holes reach course detail
        tap(detail.findViewById(R.id.btn_book_again))
        // Book again finishes the detail with a result. That result is handed to MainActivity by
        // hand, using the detail's recorded result code and intent.
        assertTrue(detail.isFinishing)
        shadowOf(main).receiveResult(started.intent, shadowOf(detail).resultCode, shadowOf(detail).resultIntent)
        waitFor { nav(main).currentDestination?.id == R.id.CourseDetailFragment }
        // The upcoming booking had course 101, three players and rate r18. These arrive as the
        // arguments courseId 101, PlayerOption.THREE and HoleOption.EIGHTEEN.
        val args = nav(main).currentBackStackEntry!!.arguments!!
        assertEquals(101, args.getInt("courseId"))
        assertEquals(PlayerOption.THREE, args.getSerializable("selectedPlayers"))
        assertEquals(HoleOption.EIGHTEEN, args.getSerializable("selectedHoles"))
        // The same players and holes are also written to the stored advanced filters.
        waitFor { koin<AdvancedFilterRepository>().getAdvancedFilters().await().let { it.players == PlayerOption.THREE && it.holes == HoleOption.EIGHTEEN } }
    }

    @Test
    fun friendsAddShowEditAndDelete() {
        val main = openAccountTab("mysg-friends@example.com")
        dashboardRow(main, R.string.dashboard_option_friends)
        waitFor { shows(main.findViewById(R.id.rv_friends), "Jordan Smith") }

        // add: a bad name shows its message, then the friend is saved
        tap(main.findViewById(R.id.btn_add_friend))
        // The last name is valid, so only the first name field shows an error.
        type(main, R.id.et_friend_first_name, "T4ylor")
        type(main, R.id.et_friend_last_name, "Reed")
        tap(main.findViewById(R.id.btn_save_friend))
        assertEquals(main.getString(R.string.edit_friend_first_name_error_message), fieldError(main, R.id.et_friend_first_name))
        type(main, R.id.et_friend_first_name, "Taylor")
        tap(main.findViewById(R.id.btn_save_friend))
        waitFor { main.view<RecyclerView>(R.id.rv_friends)?.let { shows(it, "Taylor Reed") } == true }
        // The contacts state is checked as raw JSON text, so this is a plain substring match.
        assertTrue(TestServer.state("contacts").contains("Taylor"))

        // detail, then edit
        clickText(main.findViewById(R.id.rv_friends), "Jordan Smith")
        // The name view's text is trimmed before the comparison.
        waitFor { main.view<TextView>(R.id.tv_friend_name)?.text?.toString()?.trim() == "Jordan Smith" }
        tap(main.findViewById(R.id.btn_edit_friend))
        type(main, R.id.et_friend_last_name, "Smythe")
        tap(main.findViewById(R.id.btn_save_friend))
        waitFor { main.view<RecyclerView>(R.id.rv_friends)?.let { shows(it, "Jordan Smythe") } == true }
        assertTrue(TestServer.state("contacts").contains("Smythe"))

        // delete
        clickText(main.findViewById(R.id.rv_friends), "Jordan Smythe")
        waitFor { main.view<View>(R.id.btn_edit_friend) != null }
        // Delete is reached from the edit form, and the confirmation alert's positive button
        // carries it out.
        tap(main.findViewById(R.id.btn_edit_friend))
        waitFor { main.view<View>(R.id.btn_delete_friend) != null }
        tap(main.findViewById(R.id.btn_delete_friend))
        tap(latestDialog().getButton(AlertDialog.BUTTON_POSITIVE))
        // The wait ends when the edited friend is gone and the friend added earlier is still
        // listed.
        waitFor { main.view<RecyclerView>(R.id.rv_friends)?.let { !shows(it, "Jordan Smythe") && shows(it, "Taylor Reed") } == true }
        assertFalse(TestServer.state("contacts").contains("Smythe"))

        // a row that showed a friend's photo shows the default avatar when bound to a friend without one
        val row = FriendsAdapter.FriendViewHolder.create(main.findViewById(R.id.rv_friends))
        row.bind(PFriend(1, firstName = "Jordan", avatarUrl = "http://127.0.0.1:18080/media/jordan.png")) {}
        row.bind(PFriend(2, firstName = "Taylor")) {}
        assertNotNull(row.itemView.findViewById<ImageView>(R.id.iv_friend_avatar).drawable)

        // a session the server has ended: the failed fetch is shown
        reopenAfterTheSessionEnds(main, R.string.dashboard_option_friends)
    }

    @Test
    fun notificationPreferencesAreSaved() {
        val main = openAccountTab("mysg-settings@example.com")
        dashboardRow(main, R.string.dashboard_option_settings)
        clickText(main.findViewById(R.id.settingsOptionList), main.getString(R.string.settings_option_notifications))

        waitFor { main.view<View>(R.id.rv_notification_preferences) != null }
        // Clicking the weekly row switches it; the promotional row, seeded false, is left alone.
        clickText(main.findViewById(R.id.rv_notification_preferences), main.getString(R.string.notifications_preferences_item_weekly_title))
        tap(main.findViewById(R.id.btn_save_preferences))

        // The server keeps each agreement as an object with a suspended flag. The seeded false for
        // promotional appears as suspended true, and the switched weekly agreement is no longer
        // suspended.
        waitFor { !user(7505).getJSONObject("agreements").getJSONObject("weekly").getBoolean("suspended") }
        assertTrue(user(7505).getJSONObject("agreements").getJSONObject("promotional").getBoolean("suspended"))
        // Saving the preferences returns to SettingsFragment.
        waitFor { nav(main).currentDestination?.id == R.id.SettingsFragment }
    }

    @Test
    fun rewardsShowTheRewardsPage() {
        val main = openAccountTab("mysg-settings@example.com")
        // Same checks as the deep link test, but reached through the dashboard row.
        dashboardRow(main, R.string.dashboard_option_my_rewards)

        var url: String? = null
        waitFor { url = main.view<WebView>(R.id.rewardsWebView)?.let { shadowOf(it).lastLoadedUrl }; url != null }
        assertTrue(url!!, url!!.contains("/web/rewards?ott="))

        // a session the server has ended: the failed fetch is shown
        reopenAfterTheSessionEnds(main, R.string.dashboard_option_my_rewards)
    }

    @Test
    fun settingsLinksOpenTheirPagesAndSignOutSignsOut() {
        val main = openAccountTab("mysg-settings@example.com")
        dashboardRow(main, R.string.dashboard_option_settings)

        // Each link is opened from the settings list and checked by its destination id. The page
        // is then popped, and the list must show again before the next link is clicked.
        mapOf(R.string.settings_option_help_faqs to R.id.FAQStaticPageFragment,
            R.string.settings_option_user_agreement to R.id.TermsAndConditionsStaticPageFragment,
            R.string.settings_option_privacy_policy to R.id.PrivacyPolicyStaticPageFragment).forEach { (title, page) ->
            clickText(main.findViewById(R.id.settingsOptionList), main.getString(title))
            waitFor { nav(main).currentDestination?.id == page }
            nav(main).popBackStack()
            waitFor { main.view<View>(R.id.settingsOptionList) != null }
        }

        // sign out (from the account screen, which names Jesse, who has no last name) returns to the signed-out state
        nav(main).popBackStack()
        waitFor { main.view<View>(R.id.btn_view_account) != null }
        tap(main.findViewById(R.id.btn_view_account))
        // Here the greeting is the bare name, without the "Hi, " prefix the dashboard adds.
        waitFor { main.view<View>(R.id.tv_sign_out) != null && main.view<TextView>(R.id.tv_user_greeting)?.text == "Jesse" }
        tap(main.findViewById(R.id.tv_sign_out))
        // Sign-out asks for confirmation, accepted with the positive button.
        tap(latestDialog().getButton(AlertDialog.BUTTON_POSITIVE))

        // After sign-out the bottom navigation is on search, and the repository reports no
        // session.
        waitFor { main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId == R.id.nav_search }
        assertFalse(koin<UserRepository>().isSignedIn().await())
    }

    @Test
    fun vipMembershipDetailsForAMember() {
        val main = openAccountTab("mysg-vip@example.com")
        dashboardRow(main, R.string.dashboard_option_vip_membership)

        // For a member the message starts with this phrase.
        waitFor { main.view<TextView>(R.id.tv_membership_message)?.text?.startsWith("VIP member since") == true }
        tap(main.findViewById(R.id.btn_manage_membership))

        var opened: Intent? = null
        // Manage membership starts an outside VIEW intent, which the application's shadow records.
        waitFor { opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; opened != null }
        assertEquals(Intent.ACTION_VIEW, opened!!.action)
        assertTrue(opened!!.dataString!!, opened!!.dataString!!.contains("/web/membership") && opened!!.dataString!!.contains("ott="))
        // opt returns JSONObject.NULL for a JSON null, and takeIf maps that to null. So the check
        // passes whether 7505's membership is missing or null.
        assertNull(JSONObject(TestServer.state("users")).getJSONObject("users").getJSONObject("7505").opt("membership").takeIf { it != JSONObject.NULL })
        assertNotNull(user(7504).opt("membership"))
    }
}
