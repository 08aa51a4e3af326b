/*
 * Reads the required "selectedHoleOption" navigation argument from a Bundle into a data class.
 * fromBundle fails when the key is absent, holds null, or HoleOption cannot be stored in a Bundle.
 */
package com.ixrivik.app.presentation.screens.search.holes

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ixrivik.app.domain.model.HoleOption
import java.io.Serializable

data class HolesBottomSheetArgs(
    val selectedHoleOption: HoleOption
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HolesBottomSheetArgs {
            // Sets the class loader so the stored HoleOption value can be rebuilt with this app's
            // classes.
            bundle.classLoader = HolesBottomSheetArgs::class.java.classLoader
            val __selectedHoleOption: HoleOption
            if (bundle.containsKey("selectedHoleOption")) {
                // The check runs on the HoleOption class, not the stored value; Java enums are
                // always Serializable, so an enum passes.
                if (Parcelable::class.java.isAssignableFrom(HoleOption::class.java) ||
                    Serializable::class.java.isAssignableFrom(HoleOption::class.java)) {
                    // A stored null throws here; a value of another type fails the cast with
                    // ClassCastException.
                    __selectedHoleOption = bundle.get("selectedHoleOption") as HoleOption? ?:
                            throw IllegalArgumentException("Argument \"selectedHoleOption\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(HoleOption::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"selectedHoleOption\" is missing and does not have an android:defaultValue")
            }
            return HolesBottomSheetArgs(__selectedHoleOption)
        }
    }
}
