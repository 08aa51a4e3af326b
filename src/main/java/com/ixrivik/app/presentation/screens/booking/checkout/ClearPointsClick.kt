/*
 * Turns each click into one onRevertPointsRedemption call on the listener. No view content or
 * section value is passed along with it.
 */
package com.ixrivik.app.presentation.screens.booking.checkout

import android.view.View
import com.ixrivik.app.presentation.screens.booking.checkout.CheckoutSectionAdapter.CheckoutListener
import com.ixrivik.app.presentation.screens.booking.checkout.CheckoutSection.PromoCodeSection

internal class ClearPointsClick(
        promoSection: PromoCodeSection,
        private val listener: CheckoutListener) : (View) -> Unit {
    override fun invoke(it: View) {
        clearPoints(it)
    }

    fun clearPoints(it: View) {
        listener.onRevertPointsRedemption()
    }
}
