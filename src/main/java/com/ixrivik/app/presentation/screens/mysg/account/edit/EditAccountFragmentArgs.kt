/*
 * Reads the edit screen's single required argument, a PUser stored under the key user, back out of
 * a navigation Bundle. It fails fast with an exception if the key is missing, if the value is
 * null, or if PUser is neither Parcelable nor Serializable.
 */
package com.ixrivik.app.presentation.screens.mysg.account.edit

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ixrivik.app.presentation.common.model.PUser
import java.io.Serializable

data class EditAccountFragmentArgs(
    val user: PUser
) : NavArgs {

    companion object ArgsFactory {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditAccountFragmentArgs {
            // Setting the class loader first lets the Bundle rebuild a PUser from its parcelled
            // form.
            bundle.classLoader = EditAccountFragmentArgs::class.java.classLoader
            if (bundle.containsKey("user")) {
                if (Parcelable::class.java.isAssignableFrom(PUser::class.java) ||
                    Serializable::class.java.isAssignableFrom(PUser::class.java)) {
                    // The value can still be null when the key exists, because a null can be
                    // stored explicitly under it.
                    val user = bundle.get("user") as PUser?
                    if (user == null) {
                        throw IllegalArgumentException("Argument \"user\" is marked as non-null but was passed a null value.")
                    }
                    return EditAccountFragmentArgs(user)
                } else {
                    throw UnsupportedOperationException(PUser::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"user\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
