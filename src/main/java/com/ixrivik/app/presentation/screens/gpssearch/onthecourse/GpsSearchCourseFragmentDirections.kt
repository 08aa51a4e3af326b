/*
 * Builds the navigation requests that leave the GPS course search screen. One carries an optional
 * weather summary plus the course name and ID to the on-the-course screen, and the other moves to
 * course suggestion with no arguments. The holder class cannot be instantiated and the
 * argument-carrying action is private, so the companion factories are the only way to obtain
 * either request.
 */
package com.ixrivik.app.presentation.screens.gpssearch.onthecourse

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixrivik.app.R
import com.ixrivik.app.presentation.common.model.PForecastSummary
import java.io.Serializable

class GpsSearchCourseFragmentDirections private constructor() {
    private data class ActionGpsSearchCourseFragmentToOnTheCourseFragment(
        val weatherSummary: PForecastSummary?,
        val courseName: String,
        val courseID: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_GpsSearchCourseFragment_to_OnTheCourseFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
            val result = Bundle()
            // The branch is chosen from the declared type, not from the value. A null
            // weatherSummary therefore still goes through the Parcelable or Serializable put and
            // is stored as null under the same key.
            if (Parcelable::class.java.isAssignableFrom(PForecastSummary::class.java)) {
                result.putParcelable("weatherSummary", this.weatherSummary as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(PForecastSummary::class.java)) {
                result.putSerializable("weatherSummary", this.weatherSummary as Serializable?)
            } else {
                throw UnsupportedOperationException(PForecastSummary::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putString("courseName", this.courseName)
            result.putString("courseID", this.courseID)
            return result
        }
    }

    companion object {
        fun actionToOnTheCourse(
            weatherSummary: PForecastSummary?,
            courseName: String,
            courseID: String
        ): NavDirections = ActionGpsSearchCourseFragmentToOnTheCourseFragment(weatherSummary, courseName, courseID)

        fun actionToSuggestCourse(): NavDirections =
            ActionOnlyNavDirections(R.id.action_GpsSearchCourseFragment_to_SuggestCourseFragment)
    }
}
