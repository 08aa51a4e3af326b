/*
 * Builds this screen's two name arguments from a navigation Bundle. Both keys must be present, but
 * either value may be null.
 */
package com.ixrivik.app.presentation.screens.mysg.account.edit.name

import android.os.Bundle
import androidx.navigation.NavArgs

data class EditUserNameFragmentArgs(
        val firstName: String?,
        val lastName: String?
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditUserNameFragmentArgs {
            // Sets the class loader before any read, so the bundle unparcels its contents with
            // this app's classes.
            bundle.setClassLoader(EditUserNameFragmentArgs::class.java.classLoader)
            val __firstName : String?
            if (bundle.containsKey("firstName")) {
                __firstName = bundle.getString("firstName")
            } else {
                // A missing key throws, but a key that maps to null is accepted. For example,
                // firstName set to null passes, while no firstName key at all fails.
                throw IllegalArgumentException("Required argument \"firstName\" is missing and does not have an android:defaultValue")
            }
            val __lastName : String?
            if (bundle.containsKey("lastName")) {
                __lastName = bundle.getString("lastName")
            } else {
                throw IllegalArgumentException("Required argument \"lastName\" is missing and does not have an android:defaultValue")
            }
            return EditUserNameFragmentArgs(__firstName, __lastName)
        }
    }
}
