/*
 * Supplies the picker's two destinations. toFirstOption reuses the global action from
 * SgPaymentMethodsActions, while toAddCreditCard is a plain local action with no arguments.
 */
package com.ixrivik.app.presentation.screens.paymentmethods.mysg.type

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixrivik.app.R
import com.ixrivik.app.SgPaymentMethodsActions

class SgSelectPaymentMethodTypeFragmentDirections {

    companion object SelectPaymentMethodTypeActions {

        fun toFirstOption(): NavDirections = SgPaymentMethodsActions.actionGlobalSgPaymentMethods()

        fun toAddCreditCard(): NavDirections =
            ActionOnlyNavDirections(R.id.action_SgSelectPaymentMethodTypeFragment_to_SgAddCreditCardFragment)

    }

}
