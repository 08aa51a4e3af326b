/*
 * Routes the two outcomes of the payment-type picker. A finished addition goes back to the
 * payment-methods list through a global action, and choosing a credit or debit card opens the
 * add-card screen.
 */
package com.ixrivik.app.presentation.screens.paymentmethods.mysg.type

import com.ixrivik.app.presentation.screens.paymentmethods.common.type.AbstractSelectPaymentMethodTypeFragment

class SgSelectPaymentMethodTypeFragment : AbstractSelectPaymentMethodTypeFragment() {

    override fun onPaymentMethodAdded() = navigateToFirstOption()

    override fun onCreditDebitCardClick() = navigateToAddCreditCard()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun navigateToFirstOption() {
        val directions = SgSelectPaymentMethodTypeFragmentDirections.toFirstOption()
        navigateTo(directions)
    }

    private fun navigateToAddCreditCard() {
        val directions = SgSelectPaymentMethodTypeFragmentDirections.toAddCreditCard()
        navigateTo(directions)
    }

}
