/*
 * Turns a click into a redemption request. It reads the gift card amount field, removes the
 * currency symbol and parses the remaining text as a Float.
 */
package com.ixrivik.app.presentation.screens.booking.checkout

import android.view.View
import com.ixrivik.app.presentation.screens.booking.checkout.CheckoutSectionAdapter.CheckoutListener
import com.ixrivik.app.presentation.screens.booking.checkout.CheckoutSectionAdapter.GiftCardViewHolder
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.presentation.common.model.PGiftCard
import com.ixrivik.app.presentation.views.FormRoundedEditText

internal class ApplyGiftCardAmountClick(
        private val root: View,
        private val symbol: String,
        holder: GiftCardViewHolder,
        card: PGiftCard?,
        private val listener: CheckoutListener) : (View) -> Unit {
    override fun invoke(it: View) {
        applyGiftCardAmount(it)
    }

    fun applyGiftCardAmount(it: View){
        // Every occurrence of symbol is removed before parsing, so "$12.50" with symbol "$"
        // becomes 12.5f and is passed to onRedeemMaxPoints. Text that does not parse, such as ""
        // or "$", makes no listener call.
        root.findViewById<FormRoundedEditText>(ViewIds.input_gift_card_amount).text
                .replace(symbol, "")
                .toFloatOrNull()?.let { value ->
                    listener.onRedeemMaxPoints(value)
                }
    }

}
