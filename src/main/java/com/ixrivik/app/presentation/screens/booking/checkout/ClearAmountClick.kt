/*
 * Turns each click into one onClearPromoCode call on the listener. No field is read and no value
 * is passed, so the listener alone decides the outcome.
 */
package com.ixrivik.app.presentation.screens.booking.checkout

import android.view.View
import com.ixrivik.app.presentation.screens.booking.checkout.CheckoutSectionAdapter.CheckoutListener
import com.ixrivik.app.presentation.screens.booking.checkout.CheckoutSection.RewardsSection

internal class ClearAmountClick(
        rewardsSection: RewardsSection,
        private val listener: CheckoutListener) : (View) -> Unit {


    override fun invoke(it: View) {
        clearAmount(it)
    }

    fun clearAmount(it: View) {
        listener.onClearPromoCode()
    }

}
