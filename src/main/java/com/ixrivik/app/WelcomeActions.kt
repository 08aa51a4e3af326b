/*
 * Builds the global navigation direction to the welcome screen. It carries one flag, which is
 * written to a Bundle as optInPreChecked and used for value equality.
 */
package com.ixrivik.app

import android.os.Bundle
import androidx.navigation.NavDirections

class WelcomeActions private constructor() {

    companion object {

        fun actionGlobalWelcomeFragment(optInPreChecked: Boolean): NavDirections =
            WelcomeAction(optInPreChecked)
    }

    private class WelcomeAction(private val optInPreChecked: Boolean) : NavDirections {

        override fun getArguments() = Bundle().apply {
            putBoolean("optInPreChecked", optInPreChecked)
        }

        override fun getActionId() = R.id.action_global_welcomeFragment

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is WelcomeAction) return false

            if (optInPreChecked != other.optInPreChecked) return false

            return true
        }

        /**
         * There are only two values: true hashes to 1 and false to 0, which stays consistent with
         * equals.
         */
        override fun hashCode(): Int = if (optInPreChecked) 1 else 0

        override fun toString() = "ActionGlobalWelcomeFragment(optInPreChecked=$optInPreChecked)"
    }
}
