/*
 * Maps each onboarding destination to a NavDirections value that OnboardingFragment passes to
 * navigateTo. All routes except the user route are argument-free action IDs, while the user route
 * passes the US-residence flag to the welcome action.
 */
package com.ixrivik.app.presentation.screens.signinwall.onboarding

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixrivik.app.R
import com.ixrivik.app.WelcomeActions

class OnboardingNavigation {
    companion object {
        fun getUserDirections(isUSResident: Boolean): NavDirections = WelcomeActions.actionGlobalWelcomeFragment(isUSResident)

        fun getPrivacyPolicyDirections(): NavDirections =
            ActionOnlyNavDirections(R.id.action_OnboardingFragment_to_PrivacyPolicyStaticPageFragment)
        fun getTermsDirections(): NavDirections =
            ActionOnlyNavDirections(R.id.action_OnboardingFragment_to_TermsAndConditionsStaticPageFragment)

        fun getSignInDirections(): NavDirections =
            ActionOnlyNavDirections(R.id.action_signInLandingFragment_to_signInFragment)
        fun getSignUpDirections(): NavDirections =
            ActionOnlyNavDirections(R.id.action_signInLandingFragment_to_signUpFragment)
    }
}
