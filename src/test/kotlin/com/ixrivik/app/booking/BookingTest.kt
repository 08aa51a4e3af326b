package com.ixrivik.app.booking

import com.ixrivik.app.clickRow
import com.ixrivik.app.tap
import android.app.Activity
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixrivik.app.R
import com.ixrivik.app.await
import com.ixrivik.app.presentation.screens.booking.rate.bottomsheets.RateTypePickerBottomSheet
import com.ixrivik.app.presentation.screens.booking.rate.bottomsheets.SelectRateFiltersBottomSheet
import com.ixrivik.app.presentation.screens.paymentmethods.common.add.AddCreditCardWebViewFragment
import com.ixrivik.app.presentation.screens.signinwall.SignInWallActivity
import com.ixrivik.app.presentation.views.FormRoundedEditText
import com.ixrivik.app.presentation.views.fields.PlayerPickerField
import com.ixrivik.app.repository.PaymentMethodsRepository
import com.ixrivik.app.repository.UserRepository
import com.ixrivik.app.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The booking jobs, each from the app's start. */
class BookingTest : BookingSupport() {

    @Test
    fun bookATeeTimeFromACourseSlot() {
        // Signed out: the slot opens the rates of that tee time.
        val booking = openTeeTime()
        val rates = booking.shown<RecyclerView>(R.id.rates)
        waitFor { (rates.adapter?.itemCount ?: 0) > 1 }

        // Filters: one player, then Apply; the players filter shows it and the rates are fetched again.
        tap(booking.shown(R.id.playersFilter))
        val filters = booking.fragment<SelectRateFiltersBottomSheet>().requireView()
        tap(filters.findViewById<PlayerPickerField>(R.id.playerPickerField).findViewById<View>(R.id.iv_number_plus))
        tap(filters.findViewById(R.id.confirmButton))
        waitFor { booking.findViewById<TextView>(R.id.tv_players_filter_value).text.isNotEmpty() && (rates.adapter?.itemCount ?: 0) > 0 }

        // Rate types: "Any".
        tap(booking.shown(R.id.ratesTypes))
        tap(booking.fragment<RateTypePickerBottomSheet>().requireView().findViewById(R.id.anyButton))
        waitFor { booking.findViewById<TextView>(R.id.tv_rate_type_filter_value).text == booking.getString(R.string.any) }

        // A rate: its tee time at each provider, booked here or on the provider's site.
        chooseRate(booking)
        booking.awaitDestination(R.id.selectProviderFragment)
        val inApp = booking.shown<RecyclerView>(R.id.rv_in_app_providers)
        val linkOff = booking.shown<RecyclerView>(R.id.rv_link_off_providers)

        // One player more: the tee times are fetched again for that many.
        val players = booking.findViewById<PlayerPickerField>(R.id.ppf_players)
        val before = players.selected
        tap(players.findViewById(R.id.iv_number_plus))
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

    @Test
    fun checkoutPromotionsRewardsGiftCardAndPaymentMethod() {
        val booking = openCheckout("booking-flow@example.com")
        val list = booking.findViewById<RecyclerView>(R.id.rv_checkout_sections)
        fun <T : View> row(id: Int): T = list.laidOut().findViewById(id)
        fun shows(id: Int) = row<View>(id).visibility == View.VISIBLE
        fun total() = row<TextView>(R.id.tvHeaderAmount).text.toString()
        val full = total()

        // A wrong promo code: the server's refusal shows its message. A valid one lowers the total, removing it restores it.
        type(row(R.id.etPromoCode), "WRONG")
        tap(row(R.id.btnApplyPromoCode))
        assertEquals("Promo code WRONG is not valid.", dialogMessage())
        dismissDialog()
        type(row(R.id.etPromoCode), "SPRING10")
        tap(row(R.id.btnApplyPromoCode))
        waitFor { shows(R.id.btnClearPromoCode) && total() != full }
        tap(row(R.id.btnClearPromoCode))
        waitFor { total() == full }
        // The tee time's bonus promo.
        tap(row(R.id.btnApplyDefaultPromoCode))
        waitFor { shows(R.id.btnClearPromoCode) && total() != full }
        tap(row(R.id.btnClearPromoCode))
        waitFor { total() == full }

        // Rewards: 600 points, then revert; the most points allowed, then revert.
        type(row(R.id.etPointsToRedeem), "600")
        tap(row(R.id.btnRedeemPoints))
        waitFor { shows(R.id.btnRevertPointsRedemption) }
        tap(row(R.id.btnRevertPointsRedemption))
        waitFor { shows(R.id.btnRedeemPoints) }
        tap(row(R.id.btnRedeemMaxPoints))
        waitFor { shows(R.id.btnRevertPointsRedemption) }
        tap(row(R.id.btnRevertPointsRedemption))
        waitFor { shows(R.id.btnRedeemPoints) && total() == full }

        // Gift card: the code, then an amount of it; both cleared again.
        type(row(R.id.etGiftCardCode), "GIFT-25")
        tap(row(R.id.btnApplyGiftCardCode))
        waitFor { shows(R.id.btnClearGiftCardCode) && shows(R.id.btnClearGiftCardAmount) }
        tap(row(R.id.btnClearGiftCardAmount))
        waitFor { shows(R.id.btnApplyGiftCardAmount) }
        type(row(R.id.etGiftCardAmount), "10")
        tap(row(R.id.btnApplyGiftCardAmount))
        waitFor { shows(R.id.btnClearGiftCardAmount) }
        tap(row(R.id.btnClearGiftCardCode))
        waitFor { shows(R.id.btnApplyGiftCardCode) && total() == full }

        // The privacy policy link.
        val disclaimer = booking.findViewById<TextView>(R.id.tv_checkout_disclaimer)
        val spans = (disclaimer.text as Spanned).getSpans(0, disclaimer.text.length, ClickableSpan::class.java)
        spans.first { (disclaimer.text as Spanned).run { subSequence(getSpanStart(it), getSpanEnd(it)).toString() } == "Privacy Policy" }.onClick(disclaimer)
        booking.awaitDestination(R.id.PrivacyPolicyStaticPageFragment)
        booking.navHost().navController.popBackStack()
        booking.awaitDestination(R.id.CheckoutFragment)

        // Change the payment method: the saved cards, one picked.
        tap(row<View>(R.id.ivPaymentMethod).parent as View)
        val request = nextIntent()
        val methods = start(request)
        clickRow(methods.shown(R.id.rv_payment_methods))
        returnResult(methods, request, booking)

        // The card was removed meanwhile (elsewhere): paying is refused, and the message shows.
        koin<PaymentMethodsRepository>().deleteCreditCard(74011).toSingleDefault(Unit).await()
        tap(booking.findViewById(R.id.btn_checkout_book))
        assertEquals("Credit card not found.", dialogMessage())
    }

    @Test
    fun payWithTheSavedCardThenConfirmation() {
        val booking = openCheckout("booking-flow@example.com")
        tap(booking.findViewById(R.id.btn_checkout_book))

        booking.awaitDestination(R.id.BookingConfirmationFragment)
        assertText(booking.getString(R.string.booking_detail_status_successful), booking.shown(R.id.tv_booking_status))
        assertText("Mission Bay Links", booking.findViewById(R.id.tv_course_name))
        booking.findViewById<TextView>(R.id.tv_paid_today_amount).text.toString().let { assertTrue(it, it.startsWith("$")) }
        // The order number is the server's new booking of this user.
        assertTrue(booking.findViewById<TextView>(R.id.tv_order_number).text.contains(lastBookingOf(7401).getInt("id").toString()))

        // Finish closes the booking flow with RESULT_OK.
        tap(booking.shown(R.id.btn_finish))
        assertTrue(booking.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(booking).resultCode)
    }

    @Test
    fun paymentMethodsOfTheAccountAddViewAndDeleteACard() {
        signIn("booking-new@example.com", "Golf1234")
        val main = launchApp()
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.nav_dashboard
        clickText(main.shown(R.id.rv_dashboard_options), main.getString(R.string.dashboard_option_payment_methods))
        main.awaitDestination(R.id.SgPaymentMethodsFragment)
        main.shown<View>(R.id.elv_empty_payment_methods)

        // Add: Google Pay isn't ready on this device, so it says so; then a card, entered on the card page.
        tap(main.shown(R.id.btn_add_payment_method))
        main.awaitDestination(R.id.SgSelectPaymentMethodTypeFragment)
        val types = main.shown<RecyclerView>(R.id.rvPaymentMethodTypes)
        clickRow(types, 0)
        assertEquals(main.getString(R.string.payment_method_error_google_pay_not_available), dialogMessage())
        dismissDialog()
        clickRow(types, 1)
        main.awaitDestination(R.id.SgAddCreditCardFragment)
        val page = shadowOf(main.shown<WebView>(R.id.sg_web_view))
        assertEquals(main.getString(R.string.api_base_url) + "v6/webviews/spreedly", page.lastLoadedUrl)
        // The page posts the form for a one-use token, then calls the fragment's bridge: a refused number shows its message.
        val bridge = page.getJavascriptInterface("Android") as AddCreditCardWebViewFragment
        bridge.onSubmit()
        bridge.onError(postCard(page.lastLoadedUrl, "4111111111111112").getString("error"))
        assertEquals("Card number is not valid.", dialogMessage())
        dismissDialog()
        bridge.onSubmit()
        bridge.onSuccess(postCard(page.lastLoadedUrl, "4111111111010123").getString("token"))
        assertEquals(main.getString(R.string.add_credit_card_success_dialog_message), dialogMessage())
        dismissDialog()

        // Back in the list: the card (its last four digits whole); its details, then delete it.
        main.awaitDestination(R.id.SgPaymentMethodsFragment)
        clickText(main.shown(R.id.rv_payment_methods), "Card ending in 0123")
        main.awaitDestination(R.id.SgCreditCardDetailFragment)
        waitFor { main.findViewById<FormRoundedEditText>(R.id.et_card_number).text.endsWith(" 0123") }
        assertEquals("Robin Lee", main.findViewById<FormRoundedEditText>(R.id.et_card_first_name).text)
        assertEquals("Vale", main.findViewById<FormRoundedEditText>(R.id.et_card_last_name).text)
        tap(main.shown(R.id.btn_delete_card))
        dismissDialog()
        assertEquals(main.getString(R.string.credit_card_detail_remove_success_dialog_message), dialogMessage())
        dismissDialog()
        main.awaitDestination(R.id.SgPaymentMethodsFragment)
        main.shown<View>(R.id.elv_empty_payment_methods)

        // Signing out leaves Google Pay off.
        main.navHost().navController.popBackStack()
        tap(main.shown(R.id.btn_view_account))
        tap(main.shown(R.id.tv_sign_out))
        dismissDialog()
        waitFor { !koin<UserRepository>().isSignedIn().await() }
        assertFalse(koin<PaymentMethodsRepository>().isGooglePaySetUp().await())
    }

    @Test
    @Config(instrumentedPackages = ["com.google.android.gms.wallet"], shadows = [PaidGooglePay::class])
    fun payWithGooglePayWhereItPays() {
        val booking = openCheckout("booking-flow@example.com")
        val list = booking.findViewById<RecyclerView>(R.id.rv_checkout_sections)

        // Change the payment method: add Google Pay (ready here), which checkout then shows.
        tap(list.laidOut().findViewById<View>(R.id.ivPaymentMethod).parent as View)
        val request = nextIntent()
        val methods = start(request)
        tap(methods.shown(R.id.btn_add_payment_method))
        clickRow(methods.shown(R.id.rvPaymentMethodTypes), 0)
        returnResult(methods, request, booking)

        // Book: Google Pay pays, its token completes the booking.
        tap(booking.findViewById(R.id.btn_checkout_book))
        booking.awaitDestination(R.id.BookingConfirmationFragment)
        assertEquals("tok_googlepay_test", lastBookingOf(7401).getJSONObject("gateway").getString("token"))
    }
}
