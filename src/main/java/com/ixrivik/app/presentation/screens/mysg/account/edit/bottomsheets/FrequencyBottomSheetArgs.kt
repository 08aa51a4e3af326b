/*
 * Turns a Bundle back into FrequencyBottomSheetArgs for the frequency picker sheet. The key
 * "selectedFrequency" must be present and hold a non-null FrequencyOption, and each failing case
 * throws instead of yielding a default.
 */
package com.ixrivik.app.presentation.screens.mysg.account.edit.bottomsheets

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ixrivik.app.domain.model.FrequencyOption
import java.io.Serializable

data class FrequencyBottomSheetArgs(
    val selectedFrequency: FrequencyOption
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FrequencyBottomSheetArgs {
            bundle.classLoader = FrequencyBottomSheetArgs::class.java.classLoader
            val __frequency: FrequencyOption?
            if (bundle.containsKey("selectedFrequency")) {
                if (Parcelable::class.java.isAssignableFrom(FrequencyOption::class.java) ||
                    Serializable::class.java.isAssignableFrom(FrequencyOption::class.java)
                ) {
                    // A stored value of another type makes this cast throw ClassCastException.
                    __frequency =
                        bundle.get("selectedFrequency") as FrequencyOption?
                } else {
                    throw UnsupportedOperationException(
                        FrequencyOption::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // A key stored with null is rejected here, separately from a missing key, so the
                // property never holds null.
                if (__frequency == null) {
                    throw IllegalArgumentException("Argument \"selectedFrequency\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"selectedFrequency\" is missing and does not have an android:defaultValue")
            }
            return FrequencyBottomSheetArgs(__frequency)
        }
    }
}
