/*
 * On each click, sends the whole number typed in the points field to the listener as a redemption
 * request.
 */
package com.ixrivik.app.presentation.screens.booking.checkout

import android.view.View
import com.ixrivik.app.presentation.screens.booking.checkout.CheckoutSectionAdapter.CheckoutListener
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.presentation.screens.booking.checkout.CheckoutSection.RewardsSection
import com.ixrivik.app.presentation.views.FormRoundedEditText

internal class ApplyPointsAmountClick(
    private val root: View,
    rewardsSection: RewardsSection,
    private val listener: CheckoutListener
) : (View) -> Unit {

    override fun invoke(it: View) {
        applyPointsAmount(it)
    }

    fun applyPointsAmount(it: View){
        // toIntOrNull accepts only an optional sign followed by digits, so "150" gives 150 while
        // "", "1.5" or "abc" give null.
        val number = root.findViewById<FormRoundedEditText>(ViewIds.input_points).text.toString().toIntOrNull()
        // Null falls back to 0, so unreadable input still makes one onRedeemPoints call, with
        // zero.
        listener.onRedeemPoints(number ?: 0)
    }

}
