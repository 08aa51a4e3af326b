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
        // Sends the raw text of the promo code field, which is an empty string when nothing is
        // typed.
        listener.onApplyGiftCardAmount(root.findViewById<FormRoundedEditText>(ViewIds.input_promo_code).text.toString())
    }

}
