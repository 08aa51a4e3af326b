package com.ixrivik.app.presentation.screens.booking.checkout

import android.view.View
import com.ixrivik.app.presentation.screens.booking.checkout.CheckoutSectionAdapter.CheckoutListener
import com.ixrivik.app.presentation.screens.booking.checkout.CheckoutSection.RewardsSection

internal class RedeemMaxPointsClick(
    private val rewardsSection: RewardsSection,
    private val listener: CheckoutListener
) : (View) -> Unit {
    override fun invoke(it: View) {
        redeemMaxPoints(it)
    }

    /**
     * The clicked view is not used. Each click makes a single listener call with the section's
     * maximum points.
     */
    fun redeemMaxPoints(it: View) {
        listener.onRedeemMaxPoints(rewardsSection.maxPoints.toFloat())
    }

}
