/*
 * Builds the navigation actions from the booking detail screen to the FAQ and terms-and-conditions
 * pages; neither passes arguments, and the private constructor leaves only the companion's factory
 * functions.
 */
package com.ixrivik.app.presentation.screens.mysg.bookings.detail

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixrivik.app.R

class MySGBookingDetailFragmentDirections private constructor() {
    companion object {
        fun toFAQStaticPageFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_MySGBookingDetailFragment_to_FAQStaticPageFragment)

        fun toTermsAndConditionsStaticPageFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_MySGBookingDetailFragment_to_TermsAndConditionsStaticPageFragment)
    }
}
