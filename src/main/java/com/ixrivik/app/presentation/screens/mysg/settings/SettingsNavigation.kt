/*
 * Collects the navigation actions that lead out of the settings screen. Each factory function
 * wraps one action id from the navigation graph in an ActionOnlyNavDirections, which carries no
 * arguments. Because the constructor is private, the companion SettingsNavigationFactory is the
 * only way to reach these functions.
 */
package com.ixrivik.app.presentation.screens.mysg.settings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixrivik.app.R

class SettingsNavigation private constructor() {
    companion object SettingsNavigationFactory {
        fun termsAction(): NavDirections =
            ActionOnlyNavDirections(R.id.action_SettingsFragment_to_TermsAndConditionsStaticPageFragment)

        fun privacyPolicyAction(): NavDirections =
            ActionOnlyNavDirections(R.id.action_SettingsFragment_to_PrivacyPolicyStaticPageFragment)


        fun faqAction(): NavDirections = ActionOnlyNavDirections(R.id.action_SettingsFragment_to_FAQStaticPageFragment)

        fun notificationsAction(): NavDirections =
            ActionOnlyNavDirections(R.id.action_SettingsFragment_to_NotificationsPreferencesFragment)
    }
}
