/*
 * On each click, sends the text of the gift card code field to the listener.
 */
package com.ixrivik.app.presentation.screens.booking.checkout

import android.view.View
import com.ixrivik.app.presentation.screens.booking.checkout.CheckoutSectionAdapter.CheckoutListener
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.presentation.common.model.PGiftCard
import com.ixrivik.app.presentation.views.FormRoundedEditText

internal class GiftCardCodeClick(
        private val root: View,
        card: PGiftCard?,
        private val listener: CheckoutListener) : (View) -> Unit {
    override fun invoke(it: View) {
        applyGiftCardCode(it)
    }

    fun applyGiftCardCode(it: View) {
        // The string is passed as typed, with no trimming or emptiness check, so an empty field
        // sends "".
        listener.onApplyGiftCardCode(root.findViewById<FormRoundedEditText>(ViewIds.input_gift_card_code).text.toString())
    }

}
