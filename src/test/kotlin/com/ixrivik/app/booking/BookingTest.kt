package com.ixrivik.app.booking

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.ixrivik.app.R
import com.ixrivik.app.presentation.screens.booking.rate.bottomsheets.RateTypePickerBottomSheet
import com.ixrivik.app.presentation.screens.booking.rate.bottomsheets.SelectRateFiltersBottomSheet
import com.ixrivik.app.presentation.screens.signinwall.SignInWallActivity
import com.ixrivik.app.presentation.views.fields.PlayerPickerField
import com.ixrivik.app.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The booking jobs (BOOKING), each from the app's start. */
class BookingTest : BookingSupport() {

    @Test
    fun bookATeeTimeFromACourseSlot() {
        // Signed out: the slot opens the rates of that tee time.
        val booking = openTeeTime()
        val rates = booking.shown<androidx.recyclerview.widget.RecyclerView>(R.id.rates)
        waitFor { (rates.adapter?.itemCount ?: 0) > 1 }

        // Filters: two players more, then Apply; the players filter shows it and the rates are fetched again.
        click(booking.shown(R.id.playersFilter))
        val filters = booking.fragment<SelectRateFiltersBottomSheet>().requireView()
        val plus = filters.findViewById<PlayerPickerField>(R.id.playerPickerField).findViewById<View>(R.id.iv_number_plus)
        click(plus); click(plus)
        click(filters.findViewById(R.id.confirmButton))
        waitFor { booking.findViewById<TextView>(R.id.tv_players_filter_value).text.isNotEmpty() && (rates.adapter?.itemCount ?: 0) > 0 }

        // Rate types: "Any".
        click(booking.shown(R.id.ratesTypes))
        click(booking.fragment<RateTypePickerBottomSheet>().requireView().findViewById(R.id.anyButton))
        waitFor { booking.findViewById<TextView>(R.id.tv_rate_type_filter_value).text == booking.getString(R.string.any) }

        // A rate: its tee time at each provider, booked here or on the provider's site.
        clickRow(rates)
        booking.awaitDestination(R.id.selectProviderFragment)
        val inApp = booking.shown<androidx.recyclerview.widget.RecyclerView>(R.id.rv_in_app_providers)
        val linkOff = booking.shown<androidx.recyclerview.widget.RecyclerView>(R.id.rv_link_off_providers)

        // One player fewer: the tee times are fetched again for that many.
        val players = booking.findViewById<PlayerPickerField>(R.id.ppf_players)
        val before = players.selected
        click(players.findViewById(R.id.iv_number_minus))
        waitFor { players.selected != before && (inApp.adapter?.itemCount ?: 0) > 0 }

        // Link-off: the provider's page in a sheet.
        clickRow(linkOff)
        booking.awaitDestination(R.id.LinkOffBottomSheet)
        booking.navHost().navController.popBackStack()
        booking.awaitDestination(R.id.selectProviderFragment)

        // In-app while signed out: the sign-in wall first, then the offer is prepared and checkout opens.
        clickRow(inApp)
        val wall = nextIntent()
        assertEquals(SignInWallActivity::class.java.name, wall.component!!.className)
        signIn("booking-flow@example.com", "Golf1234")
        shadowOf(booking).receiveResult(wall, Activity.RESULT_OK, null)
        booking.awaitDestination(R.id.CheckoutFragment)
        waitFor { booking.findViewById<TextView>(R.id.tv_checkout_course_name).text == "Mission Bay Links" }
    }
}
