/*
 * Gives the navigation action used after a card is removed, the global SG payment methods
 * destination.
 */
package com.ixrivik.app.presentation.screens.paymentmethods.mysg.detail

import androidx.navigation.NavDirections
import com.ixrivik.app.SgPaymentMethodsActions

class DetailNavigation {

  companion object {

    fun getDirections(): NavDirections =
        SgPaymentMethodsActions.actionGlobalSgPaymentMethods()
  }
}
