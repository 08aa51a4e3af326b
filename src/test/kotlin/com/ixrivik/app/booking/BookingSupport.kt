package com.ixrivik.app.booking

import com.ixrivik.app.clickRow
import com.ixrivik.app.tap
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.ixrivik.app.AppTest
import com.ixrivik.app.R
import com.ixrivik.app.TestServer
import com.ixrivik.app.await
import com.ixrivik.app.domain.model.AdvancedFilters
import com.ixrivik.app.presentation.screens.booking.BookingActivity
import com.ixrivik.app.presentation.views.FormRoundedEditText
import com.ixrivik.app.repository.TeeTimeRepository
import com.ixrivik.app.waitFor
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Shared steps of the booking tests: a course page opened by its link, a tee time, the booking flow. */
abstract class BookingSupport : AppTest() {

    @Before
    fun seedBookers() {
        // Booker 7401 has points and a saved card; 7402 starts with nothing.
        TestServer.seed("""{"users": [
            {"id": 7401, "email": "booking-flow@example.com", "password": "Golf1234", "first_name": "Avery", "last_name": "Stone",
             "address_zipcode": "92101", "rewards_points": 2000,
             "credit_cards": [{"id": 74011, "full_name": "Avery Stone", "last_four": "4242", "card_type": "visa", "month": 12, "year": 2031, "zip": "92101"}]},
            {"id": 7402, "email": "booking-new@example.com", "password": "Golf1234", "first_name": "Robin", "last_name": "Vale",
             "address_zipcode": "92101"}]}""")
    }

    private val looper get() = shadowOf(Looper.getMainLooper())

    fun <T : View> Activity.shown(id: Int): T {
        var view: T? = null
        waitFor { view = findViewById<T>(id)?.takeIf { it.isShown }; view != null }
        return view!!
    }

    fun FragmentActivity.navHost() =
        supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first { it.isVisible }

    fun FragmentActivity.destination() = navHost().navController.currentDestination?.id

    fun FragmentActivity.awaitDestination(id: Int) = waitFor { destination() == id }

    /** The fragment shown for the current destination (a sheet when one is open). */
    inline fun <reified T : Fragment> FragmentActivity.fragment(): T {
        waitFor { navHost().childFragmentManager.fragments.any { it is T && it.view != null } }
        return navHost().childFragmentManager.fragments.last { it is T } as T
    }

    /** The dialog on screen and its message. */
    fun dialogMessage(): String {
        var dialog: Dialog? = null
        waitFor { dialog = ShadowDialog.getLatestDialog(); dialog?.isShowing == true }
        return (dialog as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()
    }

    fun dismissDialog() {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
        waitFor { !dialog.isShowing }
    }

    fun type(field: FormRoundedEditText, text: String) {
        field.text = text
    }

    /** The next activity the app starts, as an intent (null-safe wait). */
    fun nextIntent(): Intent {
        var started: Intent? = null
        waitFor { started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; started != null }
        return started!!
    }

    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent): FragmentActivity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<out Activity>, intent).setup().get() as FragmentActivity

    /** Hands [from]'s result back to [to], for the request that started it with [intent]. */
    fun returnResult(from: Activity, intent: Intent, to: Activity) {
        waitFor { from.isFinishing }
        shadowOf(to).receiveResult(intent, shadowOf(from).resultCode, shadowOf(from).resultIntent)
        looper.idle()
    }

    private val tomorrow = Date(System.currentTimeMillis() + 86_400_000)

    /**
     * Tomorrow's tee time of Mission Bay Links (slot index, rate label) that both of its providers offer to one or two,
     * paid online in full in the app, so that its points can be redeemed whichever day the tests run.
     */
    private val teeTime by lazy {
        val repository = koin<TeeTimeRepository>()
        val slots = repository.fetchTeeTimeSlots(101, AdvancedFilters(date = tomorrow)).await().slots
        slots.indices.asSequence().mapNotNull { i ->
            repository.fetchTeeTimes(101, slots[i].time, null, null, AdvancedFilters(date = slots[i].time)).await()
                .filter { it.players.containsAll(listOf(1, 2)) }.groupBy { it.rateType.label!! }.entries
                .firstOrNull { (_, offers) -> offers.any { it.allowsInstantBooking && it.isPrepaid } && offers.any { it.allowsBookingRedirect } }
                ?.let { i to it.key }
        }.first()
    }

    /** From the app's start: Mission Bay Links' page (its link, for tomorrow), then the tee time both providers offer. */
    fun openTeeTime(email: String? = null): BookingActivity {
        email?.let { signIn(it, "Golf1234") }
        val slot = teeTime.first
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(tomorrow)
        val main = launchApp(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.teetimes.example/explore/us/ca/san-diego/mission-bay-links?date=$day")))
        main.awaitDestination(R.id.CourseDetailFragment)
        clickRow(main.shown(R.id.rv_tee_time_slots), slot)
        return start(nextIntent()) as BookingActivity
    }

    /** Clicks the rate of [teeTime] in the rates list. */
    fun chooseRate(booking: BookingActivity) {
        val rates = booking.shown<RecyclerView>(R.id.rates)
        waitFor { (rates.adapter?.itemCount ?: 0) > 0 }
        val labels = (0 until rates.laidOut().childCount).map { rates.getChildAt(it).findViewById<TextView>(R.id.tv_rate_type).text.toString() }
        clickRow(rates, labels.indexOf(teeTime.second))
    }

    /** The rate of [teeTime], then its in-app tee time: the checkout of a prepared offer. */
    fun openCheckout(email: String): BookingActivity {
        val booking = openTeeTime(email)
        chooseRate(booking)
        booking.awaitDestination(R.id.selectProviderFragment)
        clickRow(booking.shown(R.id.rv_in_app_providers))
        booking.awaitDestination(R.id.CheckoutFragment)
        waitFor { (booking.findViewById<RecyclerView>(R.id.rv_checkout_sections).adapter?.itemCount ?: 0) == 6 }
        return booking
    }

    private fun View.findText(text: String): View? = when {
        !isShown -> null
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).asSequence().mapNotNull { getChildAt(it).findText(text) }.firstOrNull()
        else -> null
    }

    /** Clicks the shown view with [text] in [root], or its nearest ancestor that takes clicks. */
    fun clickText(root: View, text: String) {
        var view: View? = null
        waitFor { view = root.findText(text); view != null }
        while (!view!!.hasOnClickListeners()) view = view!!.parent as View
        tap(view!!)
    }

    /** What the card page's form gets back from the server for a card with [number]: a one-use token, or an error. */
    fun postCard(pageUrl: String, number: String): JSONObject {
        val c = URL(pageUrl.replace("spreedly", "tokens")).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use {
            it.write("""{"full_name": "Robin Lee Vale", "number": "$number", "month": "12", "year": "2031", "cvv": "123", "zip": "92101"}""".toByteArray())
        }
        return JSONObject((if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().use { it.readText() })
    }

    /** The server's latest booking of user [id]. */
    fun lastBookingOf(id: Int): JSONObject {
        val bookings = JSONObject(TestServer.state("bookings")).getJSONObject("bookings")
        return bookings.getJSONObject(bookings.keys().asSequence().last { bookings.getJSONObject(it).getInt("user_id") == id })
    }

    fun RecyclerView.laidOut(): RecyclerView {
        measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 720, measuredHeight)
        return this
    }

    fun assertText(expected: String, view: TextView) = assertEquals(expected, view.text.toString())
}
