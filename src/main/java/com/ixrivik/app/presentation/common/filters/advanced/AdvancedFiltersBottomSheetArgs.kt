/*
 * Holds the bottom sheet's navigation arguments, a filter mode and a price template, and converts
 * them to and from a Bundle under the keys "mode" and "priceTemplate". toBundle stores each value
 * as a Parcelable or a Serializable, depending on its type, and fromBundle reads them back under
 * the same keys. The sheet hands toBundle's result to its NavHostFragment as start arguments, so
 * these keys must match the ones the form's own arguments class reads.
 */
package com.ixrivik.app.presentation.common.filters.advanced

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ixrivik.app.presentation.common.model.AdvancedFiltersMode
import com.ixrivik.app.presentation.common.model.PMoneyAmount
import java.io.Serializable

/**
 * mode falls back to TEE_TIME_SLOT when it is not given, while priceTemplate has no default and
 * must always be supplied.
 */
data class AdvancedFiltersBottomSheetArgs(
    val mode: AdvancedFiltersMode = AdvancedFiltersMode.TEE_TIME_SLOT,
    val priceTemplate: PMoneyAmount,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The type checks choose which Bundle method to call. For mode, if neither check matches,
        // nothing is written, while the same case for priceTemplate throws.
        if (Parcelable::class.java.isAssignableFrom(AdvancedFiltersMode::class.java)) {
            result.putParcelable("mode", this.mode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AdvancedFiltersMode::class.java)) {
            result.putSerializable("mode", this.mode as Serializable)
        }
        if (Parcelable::class.java.isAssignableFrom(PMoneyAmount::class.java)) {
            result.putParcelable("priceTemplate", this.priceTemplate as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PMoneyAmount::class.java)) {
            result.putSerializable("priceTemplate", this.priceTemplate as Serializable)
        } else {
            throw UnsupportedOperationException(PMoneyAmount::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AdvancedFiltersBottomSheetArgs {
            // Setting the class loader lets the Bundle unmarshal Parcelable values whose classes
            // are defined in the app.
            bundle.setClassLoader(AdvancedFiltersBottomSheetArgs::class.java.classLoader)
            val __mode : AdvancedFiltersMode?
            if (bundle.containsKey("mode")) {
                if (Parcelable::class.java.isAssignableFrom(AdvancedFiltersMode::class.java) ||
                        Serializable::class.java.isAssignableFrom(AdvancedFiltersMode::class.java)) {
                    __mode = bundle.get("mode") as AdvancedFiltersMode?
                    if (__mode == null) {
                        throw IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(AdvancedFiltersMode::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // A missing mode key gets the same default as the constructor.
                __mode = AdvancedFiltersMode.TEE_TIME_SLOT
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
                // A missing priceTemplate key is an error. A key that is present but holds null
                // fails earlier, with a different message.
                throw IllegalArgumentException("Required argument \"priceTemplate\" is missing and does not have an android:defaultValue")
            }
            return AdvancedFiltersBottomSheetArgs(__mode, __priceTemplate)
        }
    }
}
