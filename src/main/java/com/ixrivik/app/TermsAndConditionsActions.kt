/*
 * Supplies an argument-free navigation direction for the global action that opens the static terms
 * and conditions page.
 */
package com.ixrivik.app

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class TermsAndConditionsActions private constructor() {

    companion object {

        fun actionGlobalTermsAndConditions(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_TermsAndConditionsStaticPageFragment)
    }
}
