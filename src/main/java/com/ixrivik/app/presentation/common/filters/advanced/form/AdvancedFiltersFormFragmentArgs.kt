/*
 * Reads the form fragment's navigation arguments, a mode and a price template, from a Bundle.
 * Unlike the sheet's arguments, both keys are required here. A missing key or a stored null throws
 * IllegalArgumentException, and a type that is neither Parcelable nor Serializable throws
 * UnsupportedOperationException. The form receives the start arguments the sheet builds, so the
 * sheet's toBundle must write mode for the form to open.
 */
package com.ixrivik.app.presentation.common.filters.advanced.form

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ixrivik.app.presentation.common.model.AdvancedFiltersMode
import com.ixrivik.app.presentation.common.model.PMoneyAmount
import java.io.Serializable

data class AdvancedFiltersFormFragmentArgs(
    val mode: AdvancedFiltersMode,
    val priceTemplate: PMoneyAmount,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AdvancedFiltersFormFragmentArgs {
            // This lets the Bundle rebuild Parcelable values whose classes are defined in the app.
            bundle.setClassLoader(AdvancedFiltersFormFragmentArgs::class.java.classLoader)
            val __mode : AdvancedFiltersMode?
            if (bundle.containsKey("mode")) {
                if (Parcelable::class.java.isAssignableFrom(AdvancedFiltersMode::class.java) ||
                        Serializable::class.java.isAssignableFrom(AdvancedFiltersMode::class.java)) {
                    // bundle.get returns the stored object untyped; the nullable cast and then the
                    // null check turn a stored null into a clear error.
                    __mode = bundle.get("mode") as AdvancedFiltersMode?
                    if (__mode == null) {
                        throw IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(AdvancedFiltersMode::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"mode\" is missing and does not have an android:defaultValue")
            }
            val __priceTemplate : PMoneyAmount?
            if (bundle.containsKey("priceTemplate")) {
                if (Parcelable::class.java.isAssignableFrom(PMoneyAmount::class.java) ||
                        Serializable::class.java.isAssignableFrom(PMoneyAmount::class.java)) {
                    __priceTemplate = bundle.get("priceTemplate") as PMoneyAmount?
                    if (__priceTemplate == null) {
                        throw IllegalArgumentException("Argument \"priceTemplate\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(PMoneyAmount::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"priceTemplate\" is missing and does not have an android:defaultValue")
            }
            // Both values are non-null past this point, which satisfies the constructor's non-null
            // parameters.
            return AdvancedFiltersFormFragmentArgs(__mode, __priceTemplate)
        }
    }
}
