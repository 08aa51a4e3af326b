/*
 * Web-view screen for adding a card: when the base class reports a saved card, it navigates to the
 * SG payment methods destination.
 */
package com.ixrivik.app.presentation.screens.paymentmethods.mysg.add

import com.ixrivik.app.presentation.common.model.PCreditCard
import com.ixrivik.app.presentation.screens.paymentmethods.common.add.AddCreditCardWebViewFragment

class SgAddCreditCardFragment : AddCreditCardWebViewFragment() {

  /**
   * The added card is ignored; only the navigation happens.
   */
  override fun onCreditCardAdded(creditCard: PCreditCard) {
    navigateToAddCard()
  }

  private fun navigateToAddCard() {
    navigateTo(AddCreditCardNavigation.getAddCardAction())
  }
}
