/*
 * Builds the navigation requests that leave the alerts list. Each companion factory wraps its
 * arguments in a private NavDirections: getActionId names the navigation action, and getArguments
 * packs the values into a Bundle. The edit request carries a PAlert under the key "alert". The
 * sort request carries a SortOption under "sortOption" and a flag under "isLocationEnabled", the
 * same keys SortViewModel.fromBundle reads back. The course-detail request is handed off entirely
 * to CourseDetailActions.
 */
package com.ixrivik.app.presentation.screens.alerts.list

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ixrivik.app.R
import com.ixrivik.app.domain.model.SortOption
import com.ixrivik.app.CourseDetailActions
import com.ixrivik.app.presentation.common.model.PAlert
import java.io.Serializable

/**
 * The private constructor means the class is never instantiated and only serves as a holder for
 * the companion factories.
 */
class AlertsFragmentDirections private constructor() {
    private class ActionAlertsFragmentToEditAlertBottomSheet(
        private val alert: PAlert
    ) : NavDirections {
        override fun getArguments(): Bundle {
            val result = Bundle()
            // The type check runs on each call, so PAlert's declared supertypes decide whether it
            // is stored as Parcelable or Serializable. A type with neither supertype throws
            // UnsupportedOperationException when the arguments are requested.
            if (Parcelable::class.java.isAssignableFrom(PAlert::class.java)) {
                result.putParcelable("alert", this.alert as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PAlert::class.java)) {
                result.putSerializable("alert", this.alert as Serializable)
            } else {
                throw UnsupportedOperationException(PAlert::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        override fun getActionId(): Int = R.id.action_AlertsFragment_to_EditAlertBottomSheet

        /**
         * Equality is based on the carried alert, so two requests for equal alerts compare equal.
         * hashCode uses the same field to stay consistent with it.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionAlertsFragmentToEditAlertBottomSheet) return false
            if (this.alert != other.alert) return false
            return true
        }

        override fun hashCode(): Int {
            return this.alert.hashCode()
        }

        override fun toString(): String {
            return "ActionAlertsFragmentToEditAlertBottomSheet(alert=$alert)"
        }
    }

    private class ActionAlertsFragmentToSortAlertsBottomSheet(
        private val sortOption: SortOption,
        private val isLocationEnabled: Boolean
    ) :
        NavDirections {
        override fun getArguments(): Bundle {
            val result = Bundle()
            // Uses the same runtime check as the edit action, and it must run before the flag is
            // stored, so an unsupported SortOption throws before any Bundle is returned.
            if (Parcelable::class.java.isAssignableFrom(SortOption::class.java)) {
                result.putParcelable("sortOption", this.sortOption as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(SortOption::class.java)) {
                result.putSerializable("sortOption", this.sortOption as Serializable)
            } else {
                throw UnsupportedOperationException(SortOption::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putBoolean("isLocationEnabled", this.isLocationEnabled)
            return result
        }

        override fun getActionId(): Int = R.id.action_AlertsFragment_to_SortAlertsBottomSheet

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionAlertsFragmentToSortAlertsBottomSheet) return false
            if (this.sortOption != other.sortOption) return false
            if (this.isLocationEnabled != other.isLocationEnabled) return false
            return true
        }

        override fun hashCode(): Int {
            var result = this.sortOption.hashCode()
            // Combines both fields with the usual 31 multiplier. For a sortOption hash h, the
            // result is 31*h+1 when location is enabled and 31*h otherwise, matching
            // SortViewModel.hashCode.
            result = 31 * result + (if (this.isLocationEnabled) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "ActionAlertsFragmentToSortAlertsBottomSheet(sortOption=$sortOption, isLocationEnabled=$isLocationEnabled)"
        }
    }

    companion object {
        fun actionEditAlert(alert: PAlert): NavDirections = ActionAlertsFragmentToEditAlertBottomSheet(alert)

        fun actionSortAlerts(sortOption: SortOption, isLocationEnabled: Boolean): NavDirections =
            ActionAlertsFragmentToSortAlertsBottomSheet(sortOption, isLocationEnabled)

        /**
         * Passes all three values unchanged to CourseDetailActions and returns the NavDirections
         * it gives back.
         */
        fun actionCourseDetails(id: Int, courseName: String, courseId: Long): NavDirections =
            CourseDetailActions.actionAlertsToCourseDetail(id, courseName, courseId)
    }
}
