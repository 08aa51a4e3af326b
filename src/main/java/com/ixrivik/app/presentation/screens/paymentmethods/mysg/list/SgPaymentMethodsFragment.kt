/*
 * Handles taps on the payment-methods list. Adding a method opens the type picker, a credit card
 * opens its detail screen, and Google Pay asks for confirmation before it is removed. Each route
 * comes from SgPaymentMethodsFragmentDirections and is handed to the inherited navigateTo.
 */
package com.ixrivik.app.presentation.screens.paymentmethods.mysg.list

import com.ixrivik.app.R
import com.ixrivik.app.presentation.common.model.DialogButton
import com.ixrivik.app.presentation.common.model.PCreditCard
import com.ixrivik.app.presentation.common.model.PGooglePay
import com.ixrivik.app.presentation.common.model.PPaymentMethod
import com.ixrivik.app.presentation.screens.paymentmethods.common.list.AbstractPaymentMethodsFragment

class SgPaymentMethodsFragment : AbstractPaymentMethodsFragment() {

    override fun onAddPaymentMethodClicked() = navigateToSelectType()

    override fun onPaymentMethodClicked(paymentMethod: PPaymentMethod) {
        // A payment method that matches neither branch gets no action.
        when (paymentMethod) {
            is PCreditCard -> navigateToCreditCardDetail(paymentMethod)
            is PGooglePay -> showRemoveGooglePayDialog()
        }
    }

    /**
     * Only the yes button has an action, which asks the inherited viewModel to drop Google Pay
     * from the list. The cancel button carries none.
     */
    private fun showRemoveGooglePayDialog() {
        showDialog(
            R.string.payment_methods_dialog_remove_google_pay_title,
            R.string.payment_methods_dialog_remove_google_pay_message,
            DialogButton(R.string.yes) { viewModel.removeGooglePayFromList() },
            DialogButton(R.string.cancel)
        )
    }

    private fun navigateToSelectType() {
        val directions = SgPaymentMethodsFragmentDirections.toSelectPaymentMethodType()
        navigateTo(directions)
    }

    private fun navigateToCreditCardDetail(creditCard: PCreditCard) {
        val directions = SgPaymentMethodsFragmentDirections.toCreditCardDetail(creditCard)
        navigateTo(directions)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
