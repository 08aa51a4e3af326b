package com.ixrivik.app.presentation.screens.booking.checkout

import android.view.View
import com.ixrivik.app.presentation.screens.booking.checkout.CheckoutSectionAdapter.CheckoutListener
import com.ixrivik.app.presentation.screens.booking.checkout.CheckoutSection.PromoCodeSection

internal class RedeemMaxPointsClick(
    promoSection: PromoCodeSection,
    private val listener: CheckoutListener
) : (View) -> Unit {
    override fun invoke(it: View) {
        redeemMaxPoints(it)
    }

    /**
     * The clicked view is not used. Each click makes a single listener call.
     */
    fun redeemMaxPoints(it: View) {
        listener.onApplyPromoCode()
    }

}
