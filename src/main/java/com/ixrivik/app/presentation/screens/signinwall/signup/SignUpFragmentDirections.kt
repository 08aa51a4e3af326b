/*
 * Builds the navigation targets for the sign-up screen: a global action to the welcome screen that
 * carries the residency flag, and a fixed action to sign-in.
 */
package com.ixrivik.app.presentation.screens.signinwall.signup

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixrivik.app.R
import com.ixrivik.app.WelcomeActions

class SignUpFragmentDirections {
    companion object {
        fun toNextStep(isUSResident: Boolean): NavDirections =
            WelcomeActions.actionGlobalWelcomeFragment(isUSResident)

        fun toSignIn(): NavDirections =
            ActionOnlyNavDirections(R.id.action_signUpFragment_to_signInFragment)
    }
}
