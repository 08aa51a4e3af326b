/*
 * Turns each click into one onClearGiftCardCode call on the listener. No view content or payment
 * section value goes with it, so the listener alone decides the outcome.
 */
package com.ixrivik.app.presentation.screens.booking.checkout

import android.view.View
import com.ixrivik.app.presentation.screens.booking.checkout.CheckoutSectionAdapter.CheckoutListener
import com.ixrivik.app.presentation.screens.booking.checkout.CheckoutSection.PaymentMethodSection

internal class SecondPaymentMethodClick(
        paymentSection: PaymentMethodSection,
        private val listener: CheckoutListener) : (View) -> Unit {
    override fun invoke(it: View) {
        handleClick(it)
    }

    fun handleClick(it: View) {
        listener.onClearGiftCardCode()
    }

}
