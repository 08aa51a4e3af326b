/*
 * Turns each click into one onChangePaymentMethod call on the listener. Nothing is read from the
 * view or the payment section, so the listener alone decides what follows.
 */
package com.ixrivik.app.presentation.screens.booking.checkout

import android.view.View
import com.ixrivik.app.presentation.screens.booking.checkout.CheckoutSectionAdapter.CheckoutListener
import com.ixrivik.app.presentation.screens.booking.checkout.CheckoutSection.PaymentMethodSection

internal class PaymentMethodClick(
        root: View,
        paymentSection: PaymentMethodSection,
        private val listener: CheckoutListener) : (View) -> Unit {
    override fun invoke(it: View) {
        handleClick(it)
    }

    fun handleClick(it: View) {
        listener.onChangePaymentMethod()
    }

}
