/*
 * Builds the navigation actions that leave the search screen. The companion functions return
 * NavDirections in one of two ways: they delegate to global actions in DetailGraphActions, or they
 * wrap the chosen player or hole option in a private action class. Each private action pairs a
 * fixed action ID with a Bundle holding its single argument under a named key. Each one compares
 * and hashes by that argument, so two directions built from equal selections are equal.
 */
package com.ixrivik.app.presentation.screens.search

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ixrivik.app.R
import com.ixrivik.app.domain.model.HoleOption
import com.ixrivik.app.domain.model.PlayerOption
import com.ixrivik.app.presentation.common.model.PDeepLink
import com.ixrivik.app.presentation.common.model.PSearchLocation
import com.ixrivik.app.DetailGraphActions
import java.io.Serializable

class SearchFragmentDirections {
  companion object {
    /**
     * Goes through a global action, so the destination is reached via the course detail graph
     * rather than an action owned by this screen; link stays null unless a deep link is passed.
     */
    fun actionToCourseDetails(
      cityId: Int,
      courseName: String,
      date: Long,
      link: PDeepLink? = null
    ): NavDirections = DetailGraphActions.actionGlobalCourseDetailGraph(cityId, courseName, date, link)

    fun actionToPlayersBottomSheet(selectedPlayerOption: PlayerOption):
        NavDirections = ActionToPlayersBottomSheet(selectedPlayerOption)

    fun actionToHolesBottomSheet(selectedHoleOption: HoleOption): NavDirections =
        ActionToHolesBottomSheet(selectedHoleOption)

    /**
     * Also delegates to a global action, here for the city detail graph, carrying the current
     * location and date along.
     */
    fun actionToCitySearch(selectedCity: PSearchLocation, selectedDate: Long):
        NavDirections = DetailGraphActions.actionGlobalCityDetailGraph(selectedCity, selectedDate)
  }

  private class ActionToPlayersBottomSheet(private val selectedPlayerOption: PlayerOption) : NavDirections
      {
    override fun getActionId() = R.id.action_SearchFragment_to_PlayersBottomSheet

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The check runs on the declared class, not on the value, so every instance takes the same
      // branch; if PlayerOption is neither Parcelable nor Serializable, every call reaches the
      // throw below.
      if (Parcelable::class.java.isAssignableFrom(PlayerOption::class.java)) {
        result.putParcelable("selectedPlayerOption", this.selectedPlayerOption as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PlayerOption::class.java)) {
        result.putSerializable("selectedPlayerOption", this.selectedPlayerOption as Serializable)
      } else {
        throw UnsupportedOperationException(PlayerOption::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }

      return result
    }

    // Identity short-circuits first; otherwise only another ActionToPlayersBottomSheet with an
    // equal option counts as equal, which matches hashCode using that option alone.
    public override fun equals(other: Any?): Boolean {
      if (this !== other) {
        if (other is ActionToPlayersBottomSheet) {
          if (this.selectedPlayerOption == other.selectedPlayerOption) {
            return true
          }
        }

        return false
      }

      return true
    }

    public override fun hashCode(): Int = selectedPlayerOption.hashCode()

    public override fun toString(): String =
        "ActionSearchFragmentToPlayersBottomSheet(selectedPlayerOption=" + selectedPlayerOption + ")"
  }

  private class ActionToHolesBottomSheet(private val selectedHoleOption: HoleOption) : NavDirections {
    override fun getActionId() = R.id.action_SearchFragment_to_HolesBottomSheet

    override fun getArguments(): Bundle {
      val result = Bundle()
      // Same declared-type dispatch as the player action, applied to HoleOption and stored under
      // its own key.
      if (Parcelable::class.java.isAssignableFrom(HoleOption::class.java)) {
        result.putParcelable("selectedHoleOption", this.selectedHoleOption as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(HoleOption::class.java)) {
        result.putSerializable("selectedHoleOption", this.selectedHoleOption as Serializable)
      } else {
        throw UnsupportedOperationException(HoleOption::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }

      return result
    }

    /**
     * Same equality rule as the player action: identity, then same class with an equal hole
     * option.
     */
    public override fun equals(other: Any?): Boolean {
      if (this !== other) {
        if (other is ActionToHolesBottomSheet) {
          if (this.selectedHoleOption == other.selectedHoleOption) {
            return true
          }
        }

        return false
      }

      return true
    }

    public override fun hashCode(): Int = selectedHoleOption.hashCode()

    public override fun toString(): String =
        "ActionSearchFragmentToHolesBottomSheet(selectedHoleOption=" + selectedHoleOption + ")"
  }

}
