/*
 * Payment-type picker of the checkout flow. Choosing a credit or debit card opens the add-card
 * screen. A completed Google Pay addition finishes the activity with a PGooglePay result, under
 * the same key the list and card screens use.
 */
package com.ixrivik.app.presentation.screens.paymentmethods.booking.types

import android.app.Activity
import android.content.Intent
import com.ixrivik.app.presentation.common.model.PGooglePay
import com.ixrivik.app.presentation.screens.paymentmethods.common.type.AbstractSelectPaymentMethodTypeFragment

class BookingSelectPaymentMethodTypeFragment : AbstractSelectPaymentMethodTypeFragment() {

    override fun onCreditDebitCardClick() {
        navigateToAddCreditCard()
    }

    override fun onPaymentMethodAdded() {
        returnGooglePay(PGooglePay())
    }

    private fun navigateToAddCreditCard() {
        val direction = BookingSelectPaymentMethodTypeDirections.toAddCreditCard()
        navigateTo(direction)
    }

    private fun returnGooglePay(pGooglePay: PGooglePay) {
        val resultIntent = Intent().apply {
            putExtra("ARG_PICK_PAYMENT_METHOD", pGooglePay)
        }
        // The result is set before finish so the caller receives it.
        activity?.setResult(Activity.RESULT_OK, resultIntent)
        activity?.finish()
    }
}
