package com.ixrivik.app.presentation.screens.booking.checkout

import android.view.View
import com.ixrivik.app.presentation.screens.booking.checkout.CheckoutSectionAdapter.CheckoutListener
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.presentation.screens.booking.checkout.CheckoutSection.PromoCodeSection
import com.ixrivik.app.presentation.views.FormRoundedEditText

internal class RedeemPointsClick(
    private val root: View,
    promoSection: PromoCodeSection,
    private val listener: CheckoutListener
) : (View) -> Unit {
    override fun invoke(it: View) {
        redeemPoints(it)
    }

    fun redeemPoints(it: View) {
        // Sends the points typed in the points field; text that is not a whole number sends nothing.
        root.findViewById<FormRoundedEditText>(ViewIds.etPointsToRedeem).text.toString().toIntOrNull()?.let(listener::onRedeemPoints)
    }

}
