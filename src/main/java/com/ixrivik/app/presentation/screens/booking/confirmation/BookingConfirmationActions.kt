/*
 * Builds the navigation directions for the confirmation screen: faqAction uses its local action
 * id, while homeAction returns the global terms-and-conditions directions.
 */
package com.ixrivik.app.presentation.screens.booking.confirmation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixrivik.app.R
import com.ixrivik.app.TermsAndConditionsActions

internal class BookingConfirmationActions {
  companion object {
    fun faqAction(): NavDirections =
        ActionOnlyNavDirections(R.id.action_BookingConfirmationFragment_to_FAQStaticPageFragment)

    fun homeAction(): NavDirections = TermsAndConditionsActions.actionGlobalTermsAndConditions()
  }
}
