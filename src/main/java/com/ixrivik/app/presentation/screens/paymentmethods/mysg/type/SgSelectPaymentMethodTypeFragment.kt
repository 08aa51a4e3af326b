package com.ixrivik.app.presentation.screens.paymentmethods.mysg.type

import com.ixrivik.app.presentation.screens.paymentmethods.common.type.AbstractSelectPaymentMethodTypeFragment

class SgSelectPaymentMethodTypeFragment : AbstractSelectPaymentMethodTypeFragment() {

    override fun onFirstOptionClicked() = navigateToFirstOption()

    override fun onAddCreditCardClicked() = navigateToAddCreditCard()

    /**
     * Only delegates to the base class, so any view cleanup lives there.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun navigateToFirstOption() {
        val directions = SgSelectPaymentMethodTypeFragmentDirections.toFirstOption()
        navigate(directions)
    }

    private fun navigateToAddCreditCard() {
        val directions = SgSelectPaymentMethodTypeFragmentDirections.toAddCreditCard()
        navigate(directions)
    }

}
