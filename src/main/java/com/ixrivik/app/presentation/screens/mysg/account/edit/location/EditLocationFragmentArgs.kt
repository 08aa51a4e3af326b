/*
 * Builds the edit-location screen's arguments from a navigation Bundle.
 */
package com.ixrivik.app.presentation.screens.mysg.account.edit.location

import android.os.Bundle
import androidx.navigation.NavArgs

data class EditLocationFragmentArgs(
    val zipCode: String?
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditLocationFragmentArgs {
            bundle.classLoader = EditLocationFragmentArgs::class.java.classLoader
            val __zipCode : String?
            if (bundle.containsKey("zipCode")) {
                __zipCode = bundle.getString("zipCode")
            } else {
                throw IllegalArgumentException("Required argument \"zipCode\" is missing and does not have an android:defaultValue")
            }
            return EditLocationFragmentArgs(__zipCode)
        }
    }
}
