/*
 * Rebuilds the typed arguments of the rate type picker sheet from a Bundle. fromBundle reads the
 * single required key "selectedRateTypes", checks that its declared type can be stored in a
 * bundle, and throws on a missing key or a null value. A sheet that reads these arguments
 * therefore gets a non-null selection or fails at once.
 */
package com.ixrivik.app.presentation.screens.booking.rate.bottomsheets

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ixrivik.app.presentation.common.filters.ratetypes.PickerSelectedRateTypes
import java.io.Serializable

data class RateTypePickerBottomSheetArgs(
  val selectedRateTypes: PickerSelectedRateTypes
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RateTypePickerBottomSheetArgs {
      // The bundle needs the app's class loader to turn the stored value back into a
      // PickerSelectedRateTypes instance.
      bundle.classLoader = RateTypePickerBottomSheetArgs::class.java.classLoader
      val __selectedRateTypes : PickerSelectedRateTypes?
      if (bundle.containsKey("selectedRateTypes")) {
        if (Parcelable::class.java.isAssignableFrom(PickerSelectedRateTypes::class.java) ||
            Serializable::class.java.isAssignableFrom(PickerSelectedRateTypes::class.java)) {
          __selectedRateTypes = bundle.get("selectedRateTypes") as PickerSelectedRateTypes?
        } else {
          throw UnsupportedOperationException(PickerSelectedRateTypes::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__selectedRateTypes == null) {
          throw IllegalArgumentException("Argument \"selectedRateTypes\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"selectedRateTypes\" is missing and does not have an android:defaultValue")
      }
      return RateTypePickerBottomSheetArgs(__selectedRateTypes)
    }
  }
}
