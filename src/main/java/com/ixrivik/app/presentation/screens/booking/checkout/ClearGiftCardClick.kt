/*
 * Turns each click into one onApplyDefaultPromoCode call on the listener. No text field is read
 * and no value is passed, so the result rests wholly on the listener.
 */
package com.ixrivik.app.presentation.screens.booking.checkout

import android.view.View
import com.ixrivik.app.presentation.screens.booking.checkout.CheckoutSectionAdapter.CheckoutListener
import com.ixrivik.app.presentation.screens.booking.checkout.CheckoutSectionAdapter.GiftCardViewHolder
import com.ixrivik.app.presentation.common.model.PGiftCard

internal class ClearGiftCardClick(
        holder: GiftCardViewHolder,
        card: PGiftCard?,
        private val listener: CheckoutListener) : (View) -> Unit {
    override fun invoke(it: View) {
        clearGiftCard(it)
    }

    fun clearGiftCard(it: View) {
        listener.onApplyDefaultPromoCode()
    }

}
