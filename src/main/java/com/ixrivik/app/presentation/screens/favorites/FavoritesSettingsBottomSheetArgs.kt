/*
 * Rebuilds the favorites settings bottom sheet's three arguments from a Bundle and rejects any
 * that are missing or null. fromBundle checks sortOption, then selectedFilterOptions, then
 * isLocationEnabled, and throws on the first problem, so a returned instance always holds all
 * three.
 */
package com.ixrivik.app.presentation.screens.favorites

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ixrivik.app.domain.model.SortOption
import java.io.Serializable

data class FavoritesSettingsBottomSheetArgs(
  val sortOption: SortOption,
  val selectedFilterOptions: PickerSelectedFilters,
  val isLocationEnabled: Boolean
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FavoritesSettingsBottomSheetArgs {
      // Setting the class loader lets the bundle unmarshal Parcelable or Serializable values of
      // this app's own classes.
      bundle.classLoader = FavoritesSettingsBottomSheetArgs::class.java.classLoader
      val __sortOption : SortOption?
      if (bundle.containsKey("sortOption")) {
        // Either interface is accepted. An enum passes because Java enums are Serializable.
        if (Parcelable::class.java.isAssignableFrom(SortOption::class.java) ||
            Serializable::class.java.isAssignableFrom(SortOption::class.java)) {
          // bundle.get returns an untyped value. The nullable cast lets the null check below
          // report a clear error, while a value of another type fails here with
          // ClassCastException.
          __sortOption = bundle.get("sortOption") as SortOption?
          if (__sortOption == null) {
            throw IllegalArgumentException("Argument \"sortOption\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(SortOption::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // With no default value, a missing key is always an error.
        throw IllegalArgumentException("Required argument \"sortOption\" is missing and does not have an android:defaultValue")
      }
      val __selectedFilterOptions : PickerSelectedFilters?
      if (bundle.containsKey("selectedFilterOptions")) {
        if (Parcelable::class.java.isAssignableFrom(PickerSelectedFilters::class.java) ||
            Serializable::class.java.isAssignableFrom(PickerSelectedFilters::class.java)) {
          // This follows the same cast-then-null-check steps as sortOption.
          __selectedFilterOptions = bundle.get("selectedFilterOptions") as PickerSelectedFilters?
          if (__selectedFilterOptions == null) {
            throw IllegalArgumentException("Argument \"selectedFilterOptions\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(PickerSelectedFilters::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"selectedFilterOptions\" is missing and does not have an android:defaultValue")
      }
      val __isLocationEnabled : Boolean
      // The key check matters because getBoolean returns false for a missing key, which would hide
      // a missing argument.
      if (bundle.containsKey("isLocationEnabled")) {
        __isLocationEnabled = bundle.getBoolean("isLocationEnabled")
      } else {
        throw IllegalArgumentException("Required argument \"isLocationEnabled\" is missing and does not have an android:defaultValue")
      }
      // Every failing branch above throws, so all three values are set and non-null here.
      return FavoritesSettingsBottomSheetArgs(__sortOption, __selectedFilterOptions,
          __isLocationEnabled)
    }
  }
}
