/*
 * Turns each click into one onRevertPointsRedemption call on the listener. No typed value or
 * section field is passed, so the listener decides how much is reverted.
 */
package com.ixrivik.app.presentation.screens.booking.checkout

import android.view.View
import com.ixrivik.app.presentation.screens.booking.checkout.CheckoutSectionAdapter.CheckoutListener
import com.ixrivik.app.presentation.screens.booking.checkout.CheckoutSection.RewardsSection

internal class RemovePointsClick(
        rewardsSection: RewardsSection,
        private val listener: CheckoutListener) : (View) -> Unit {

    override fun invoke(it: View) {
        removePoints(it)
    }

    fun removePoints(it: View) {
        listener.onRevertPointsRedemption()
    }

}
