/*
 * Card-adding screen of the checkout flow: once the web form adds a card and the user confirms the
 * success dialog, the card goes back to the activity's caller.
 */
package com.ixrivik.app.presentation.screens.paymentmethods.booking.add

import android.app.Activity
import android.content.Intent
import com.ixrivik.app.presentation.common.model.PCreditCard
import com.ixrivik.app.presentation.screens.paymentmethods.common.add.AddCreditCardWebViewFragment

class BookingAddCreditCardFragment : AddCreditCardWebViewFragment() {

    override fun onCreditCardAdded(creditCard: PCreditCard) {
        setResult(creditCard)
    }

    private fun setResult(creditCard: PCreditCard) {
        val resultIntent = Intent().apply {
            // The caller reads the pick under this key, which every result path of this flow
            // shares.
            putExtra("ARG_PICK_PAYMENT_METHOD", creditCard)
        }
        activity?.setResult(Activity.RESULT_OK, resultIntent)
        activity?.finish()
    }
}
