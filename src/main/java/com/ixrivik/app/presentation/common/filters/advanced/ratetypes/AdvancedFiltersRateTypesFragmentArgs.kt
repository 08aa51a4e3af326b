/*
 * Rebuilds the fragment's navigation arguments from a Bundle that must hold a non-null
 * PickerSelectedRateTypes under the key "selectedRateTypes". A missing key or a null value throws
 * IllegalArgumentException.
 */
package com.ixrivik.app.presentation.common.filters.advanced.ratetypes

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ixrivik.app.presentation.common.filters.ratetypes.PickerSelectedRateTypes
import java.io.Serializable

data class AdvancedFiltersRateTypesFragmentArgs(
    val selectedRateTypes: PickerSelectedRateTypes
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AdvancedFiltersRateTypesFragmentArgs {
      // Unparceling the stored PickerSelectedRateTypes needs a class loader that can find the
      // class; without it, bundle.get may fail to rebuild the value.
      bundle.setClassLoader(AdvancedFiltersRateTypesFragmentArgs::class.java.classLoader)
      val __selectedRateTypes : PickerSelectedRateTypes?
      if (bundle.containsKey("selectedRateTypes")) {
        // This checks the declared type, not the stored value. PickerSelectedRateTypes implements
        // Parcelable, so this branch always passes.
        if (Parcelable::class.java.isAssignableFrom(PickerSelectedRateTypes::class.java) ||
            Serializable::class.java.isAssignableFrom(PickerSelectedRateTypes::class.java)) {
          __selectedRateTypes = bundle.get("selectedRateTypes") as PickerSelectedRateTypes?
        } else {
          throw UnsupportedOperationException(PickerSelectedRateTypes::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__selectedRateTypes == null) {
          throw IllegalArgumentException("Argument \"selectedRateTypes\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"selectedRateTypes\" is missing and does not have an android:defaultValue")
      }
      return AdvancedFiltersRateTypesFragmentArgs(__selectedRateTypes)
    }
  }
}
