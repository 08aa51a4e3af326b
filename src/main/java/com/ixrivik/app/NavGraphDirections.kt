package com.ixrivik.app

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * Global actions of the booking graph that its screens share (CheckoutFragmentDirections.toNavigation).
 */
class NavGraphDirections private constructor() {

    companion object {

        fun globalAction(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_TermsAndConditionsStaticPageFragment)
    }
}
