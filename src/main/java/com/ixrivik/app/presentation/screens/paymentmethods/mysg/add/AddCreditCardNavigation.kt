/*
 * Gives the navigation action used after a card is added, the global SG payment methods
 * destination.
 */
package com.ixrivik.app.presentation.screens.paymentmethods.mysg.add

import androidx.navigation.NavDirections
import com.ixrivik.app.SgPaymentMethodsActions

class AddCreditCardNavigation {

  companion object {

    fun getAddCardAction(): NavDirections =
        SgPaymentMethodsActions.actionGlobalSgPaymentMethods()
  }
}
