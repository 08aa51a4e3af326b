/*
 * Lists saved payment methods for checkout and finishes the activity with the method the user
 * picks. Tapping "add" opens the payment-type screen. When the launch argument
 * skipPaymentMethodsScreen is true, the list counts as prefetched, and onPrefetched jumps straight
 * to type selection through a global action.
 */
package com.ixrivik.app.presentation.screens.paymentmethods.booking.list

import android.app.Activity
import android.content.Intent
import androidx.navigation.fragment.navArgs
import com.ixrivik.app.presentation.common.model.PCreditCard
import com.ixrivik.app.presentation.common.model.PGooglePay
import com.ixrivik.app.presentation.common.model.PPaymentMethod
import com.ixrivik.app.presentation.screens.paymentmethods.common.list.AbstractPaymentMethodsFragment

class BookingPaymentMethodsFragment : AbstractPaymentMethodsFragment() {

    /**
     * Read from the bundle that the activity passes to setGraph.
     */
    private val args by navArgs<BookingPaymentMethodsFragmentArgs>()

    override fun shouldShowUpButton() = true

    override fun isPrefetched(): Boolean {
        return args.skipPaymentMethodsScreen
    }

    override fun onAddPaymentMethodClicked() {
        navigateToSelectType()
    }

    private fun navigateToSelectType() {
        val direction = BookingPaymentMethodsFragmentDirections.toBookingSelectPaymentMethodType()
        navigateTo(direction)
    }

    override fun onPaymentMethodClicked(paymentMethod: PPaymentMethod) {
        returnPaymentMethod(paymentMethod)
    }

    override fun onPrefetched() {
        val direction = BookingPaymentMethodsFragmentDirections.toCheckoutPaymentMethods()
        navigateTo(direction)
    }

    private fun returnPaymentMethod(paymentMethod: PPaymentMethod) {
        val resultIntent = Intent().apply {
            if (paymentMethod is PCreditCard) {
                putExtra("ARG_PICK_PAYMENT_METHOD", paymentMethod)
            } else if (paymentMethod is PGooglePay) {
                // A new PGooglePay is returned, not the clicked instance.
                putExtra("ARG_PICK_PAYMENT_METHOD", PGooglePay())
            }
        }
        // setResult must come before finish so the caller receives RESULT_OK along with the chosen
        // method.
        activity?.setResult(Activity.RESULT_OK, resultIntent)
        activity?.finish()
    }
}
