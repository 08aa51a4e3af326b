/*
 * Reads the sort bottom sheet's arguments back out of a Bundle. fromBundle expects the
 * "sortOption" and "isLocationEnabled" keys that AlertsFragmentDirections writes for the sort
 * action, and builds an instance holding both values. Either key missing, or a null sortOption,
 * throws IllegalArgumentException instead of falling back to a default. equals, hashCode and
 * toString give the class value semantics over the two fields.
 */
package com.ixrivik.app.presentation.screens.alerts.list

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ixrivik.app.domain.model.SortOption

class SortViewModel(
    val sortOption: SortOption,
    val isLocationEnabled: Boolean
) : NavArgs {

    /**
     * Two argument sets are equal only when both the option and the flag match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SortViewModel) return false
        if (this.sortOption != other.sortOption) return false
        if (this.isLocationEnabled != other.isLocationEnabled) return false
        return true
    }

    override fun hashCode(): Int {
        var result = this.sortOption.hashCode()
        result = 31 * result + (if (this.isLocationEnabled) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "SortAlertsBottomSheetArgs(sortOption=$sortOption, isLocationEnabled=$isLocationEnabled)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SortViewModel {
            // Setting the class loader before reading lets the Bundle unmarshal the SortOption
            // with this app's classes.
            bundle.classLoader = SortViewModel::class.java.classLoader
            val __sortOption: SortOption
            if (bundle.containsKey("sortOption")) {
                // This is the same Parcelable-or-Serializable check as on the writing side.
                // bundle.get then returns the stored object whichever way it was written.
                if (!Parcelable::class.java.isAssignableFrom(SortOption::class.java) && !java.io.Serializable::class.java
                        .isAssignableFrom(SortOption::class.java)
                ) {
                    throw UnsupportedOperationException(SortOption::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected separately from a missing key,
                // so the two cases throw IllegalArgumentException with different messages.
                __sortOption = bundle.get("sortOption") as SortOption? ?: throw IllegalArgumentException("Argument \"sortOption\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"sortOption\" is missing and does not have an android:defaultValue")
            }
            val __isLocationEnabled: Boolean
            if (bundle.containsKey("isLocationEnabled")) {
                // getBoolean is only reached when the key exists, so its false default never
                // stands in for a missing flag.
                __isLocationEnabled = bundle.getBoolean("isLocationEnabled")
            } else {
                throw IllegalArgumentException("Required argument \"isLocationEnabled\" is missing and does not have an android:defaultValue")
            }
            return SortViewModel(__sortOption, __isLocationEnabled)
        }
    }
}
