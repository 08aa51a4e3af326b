/*
 * Holds the handicap screen's single navigation argument and rebuilds it from a Bundle. The
 * "handicap" key must be present, though its value may be null. A missing key throws
 * IllegalArgumentException. PHandicap must be Parcelable or Serializable, or reading throws
 * UnsupportedOperationException.
 */
package com.ixrivik.app.presentation.screens.mysg.account.edit.handicap

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ixrivik.app.presentation.common.model.PHandicap
import java.io.Serializable

data class EditHandicapFragmentArgs(
    val handicap: PHandicap?
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditHandicapFragmentArgs {
            // Sets the class loader so the bundle can restore the app's own PHandicap class when
            // unparcelling.
            bundle.setClassLoader(EditHandicapFragmentArgs::class.java.classLoader)
            val __handicap : PHandicap?
            if (bundle.containsKey("handicap")) {
                if (Parcelable::class.java.isAssignableFrom(PHandicap::class.java) ||
                        Serializable::class.java.isAssignableFrom(PHandicap::class.java)) {
                    __handicap = bundle.get("handicap") as PHandicap?
                } else {
                    throw UnsupportedOperationException(PHandicap::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"handicap\" is missing and does not have an android:defaultValue")
            }
            return EditHandicapFragmentArgs(__handicap)
        }
    }
}
