/*
 * Supplies an argument-free navigation direction for the global action that opens the payment
 * methods screen.
 */
package com.ixrivik.app

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class SgPaymentMethodsActions private constructor() {

    companion object {

        fun actionGlobalSgPaymentMethods(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_SgPaymentMethodsFragment)
    }
}
