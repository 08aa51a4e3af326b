/*
 * Builds the navigation actions that leave the favorites screen for city detail, course detail and
 * the favorites settings bottom sheet. Callers get a NavDirections from the companion functions,
 * and the private constructor keeps the outer class from being created. Each private data class
 * holds its arguments and writes them into a new Bundle only when getArguments is called. The key
 * names must match the ones the destination reads back, for example sortOption,
 * selectedFilterOptions and isLocationEnabled in FavoritesSettingsBottomSheetArgs.fromBundle.
 */
package com.ixrivik.app.presentation.screens.favorites

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ixrivik.app.R
import com.ixrivik.app.domain.model.SortOption
import com.ixrivik.app.presentation.common.model.PSearchLocation
import java.io.Serializable

class FavoritesFragmentDirections private constructor() {
  /**
   * As a data class, two actions with the same city and date compare equal.
   */
  private data class ActionFavoritesFragmentToCityDetailFragment(
    private val selectedCity: PSearchLocation,
    private val selectedDate: Long
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_FavoritesFragment_to_CityDetailFragment

    override fun getArguments(): Bundle
      {
        val result = Bundle()
        // Parcelable is tried first, then Serializable. If PSearchLocation is neither, the
        // exception is thrown when getArguments runs at navigation time, not when the action is
        // created.
        if (Parcelable::class.java.isAssignableFrom(PSearchLocation::class.java)) {
          result.putParcelable("selectedCity", this.selectedCity as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PSearchLocation::class.java)) {
          result.putSerializable("selectedCity", this.selectedCity as Serializable)
        } else {
          throw UnsupportedOperationException(PSearchLocation::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The date is a plain Long, stored under the same key name the other two actions use.
        result.putLong("selectedDate", this.selectedDate)
        return result
      }
  }

  private data class ActionFavoritesFragmentToCourseDetailFragment(
    private val courseId: Int,
    private val courseName: String,
    private val selectedDate: Long
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_FavoritesFragment_to_CourseDetailFragment

    override fun getArguments(): Bundle
      {
        val result = Bundle()
        // The course arguments are primitives and a non-null String, so they go in directly with
        // no type check.
        result.putInt("courseId", this.courseId)
        result.putString("courseName", this.courseName)
        result.putLong("selectedDate", this.selectedDate)
        return result
      }
  }

  private data class ActionFavoritesFragmentToFavoritesSettingsBottomSheet(
    private val sortOption: SortOption,
    private val selectedFilterOptions: PickerSelectedFilters,
    private val isLocationEnabled: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_FavoritesFragment_to_FavoritesSettingsBottomSheet

    override fun getArguments(): Bundle
      {
        val result = Bundle()
        // A Kotlin enum is Serializable through java.lang.Enum, so an enum SortOption that is not
        // Parcelable takes the second branch.
        if (Parcelable::class.java.isAssignableFrom(SortOption::class.java)) {
          result.putParcelable("sortOption", this.sortOption as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SortOption::class.java)) {
          result.putSerializable("sortOption", this.sortOption as Serializable)
        } else {
          throw UnsupportedOperationException(SortOption::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // This check is separate from the one for sortOption. If it throws, the half-filled bundle
        // is dropped along with the exception.
        if (Parcelable::class.java.isAssignableFrom(PickerSelectedFilters::class.java)) {
          result.putParcelable("selectedFilterOptions", this.selectedFilterOptions as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PickerSelectedFilters::class.java)) {
          result.putSerializable("selectedFilterOptions", this.selectedFilterOptions as
              Serializable)
        } else {
          throw UnsupportedOperationException(PickerSelectedFilters::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // These three keys must match the ones FavoritesSettingsBottomSheetArgs.fromBundle
        // requires. Otherwise it throws for a missing argument.
        result.putBoolean("isLocationEnabled", this.isLocationEnabled)
        return result
      }
  }

  companion object {
    /**
     * Returning the NavDirections interface keeps the private data class hidden from callers.
     */
    fun actionFavoritesFragmentToCityDetailFragment(
      selectedCity: PSearchLocation,
      selectedDate: Long
    ): NavDirections = ActionFavoritesFragmentToCityDetailFragment(selectedCity, selectedDate)

    fun actionFavoritesFragmentToCourseDetailFragment(
      courseId: Int,
      courseName: String,
      selectedDate: Long
    ): NavDirections = ActionFavoritesFragmentToCourseDetailFragment(courseId, courseName,
        selectedDate)

    fun actionFavoritesFragmentToFavoritesSettingsBottomSheet(
      sortOption: SortOption,
      selectedFilterOptions: PickerSelectedFilters,
      isLocationEnabled: Boolean
    ): NavDirections = ActionFavoritesFragmentToFavoritesSettingsBottomSheet(sortOption,
        selectedFilterOptions, isLocationEnabled)
  }
}
