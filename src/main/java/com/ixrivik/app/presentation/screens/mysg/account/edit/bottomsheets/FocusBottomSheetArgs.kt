/*
 * Rebuilds the focus picker sheet's arguments from a Bundle. fromBundle reads the one required
 * FocusOption under the key "selectedFocus" and wraps it in FocusBottomSheetArgs, throwing rather
 * than returning partial arguments.
 */
package com.ixrivik.app.presentation.screens.mysg.account.edit.bottomsheets

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ixrivik.app.domain.model.FocusOption
import java.io.Serializable

data class FocusBottomSheetArgs(
    val selectedFocus: FocusOption
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FocusBottomSheetArgs {
            // Setting the class loader first lets a Parcelable value be unparcelled with the app's
            // classes.
            bundle.classLoader = FocusBottomSheetArgs::class.java.classLoader
            val __focus: FocusOption?
            if (bundle.containsKey("selectedFocus")) {
                // The value is read only if FocusOption is Parcelable or Serializable; otherwise
                // every call fails with UnsupportedOperationException, even when the key is
                // present.
                if (Parcelable::class.java.isAssignableFrom(FocusOption::class.java) ||
                    Serializable::class.java.isAssignableFrom(FocusOption::class.java)
                ) {
                    __focus =
                        bundle.get("selectedFocus") as FocusOption?
                } else {
                    throw UnsupportedOperationException(
                        FocusOption::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (__focus == null) {
                    throw IllegalArgumentException("Argument \"selectedFocus\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"selectedFocus\" is missing and does not have an android:defaultValue")
            }
            return FocusBottomSheetArgs(__focus)
        }
    }
}
