/*
 * Parses WelcomeFragment's single required boolean argument from a navigation Bundle.
 */
package com.ixrivik.app.presentation.screens.signinwall.welcome

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments for WelcomeFragment.
 *
 * @property optInPreChecked Whether the opt-in checkbox should be pre-checked.
 */
data class WelcomeFragmentArgs(
    val optInPreChecked: Boolean
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WelcomeFragmentArgs {
            bundle.classLoader = WelcomeFragmentArgs::class.java.classLoader
            val optInPreChecked : Boolean
            // containsKey is checked first because getBoolean returns false for a missing key,
            // which would hide an absent argument. A missing key throws IllegalArgumentException
            // instead.
            if (bundle.containsKey("optInPreChecked")) {
                optInPreChecked = bundle.getBoolean("optInPreChecked")
            } else {
                throw IllegalArgumentException("Required argument \"optInPreChecked\" is missing and does not have an android:defaultValue")
            }
            return WelcomeFragmentArgs(optInPreChecked)
        }
    }
}
