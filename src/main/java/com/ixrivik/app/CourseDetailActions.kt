/*
 * Builds navigation directions from the alerts screen to a course detail screen, carrying the
 * course id, name and selected date. The companion factory is the only way to create the private
 * action type. That type packs its three values into a Bundle when navigation asks for arguments,
 * and it compares by value so that equal directions are interchangeable.
 */
package com.ixrivik.app

import android.os.Bundle
import androidx.navigation.NavDirections

class CourseDetailActions private constructor() {

    companion object {

        fun actionAlertsToCourseDetail(
                courseId: Int,
                courseName: String,
                selectedDate: Long
        ): NavDirections = AlertsToCourseDetailAction(courseId, courseName, selectedDate)
    }

    private class AlertsToCourseDetailAction(
            private val courseId: Int,
            private val courseName: String,
            private val selectedDate: Long
    ) : NavDirections {

        override fun getArguments() = Bundle().apply {
            putInt("courseId", courseId)
            putString("courseName", courseName)
            putLong("selectedDate", selectedDate)
        }

        override fun getActionId() = R.id.global_action_AlertsFragment_to_CourseDetailFragment

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AlertsToCourseDetailAction) return false

            if (courseId != other.courseId) return false
            if (courseName != other.courseName) return false
            if (selectedDate != other.selectedDate) return false

            return true
        }

        override fun hashCode(): Int {
            // Combines the fields in declaration order with the multiplier 31; for example,
            // courseId 2, name hash 5 and date hash 7 give 31*(62+5)+7 = 2084.
            return 31 * (31 * courseId + courseName.hashCode()) + selectedDate.hashCode()
        }

        override fun toString() = "GlobalActionAlertsFragmentToCourseDetailFragment(courseId=$courseId, " +
                "courseName=$courseName, selectedDate=$selectedDate)"
    }
}
