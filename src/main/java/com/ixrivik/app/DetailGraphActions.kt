/*
 * Builds global navigation directions into the city detail graph and the course detail graph. Each
 * companion factory returns a private action that keeps its values and writes them into a Bundle
 * under fixed keys when the navigation component reads arguments. Each action also defines
 * equality and hashing over all of its fields. City and deep link objects are written as parcels
 * or as serialized objects, depending on which interface their class implements, and this is
 * checked at runtime.
 */
package com.ixrivik.app

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ixrivik.app.presentation.common.model.PDeepLink
import com.ixrivik.app.presentation.common.model.PSearchLocation
import java.io.Serializable

class DetailGraphActions private constructor() {

    companion object {

        fun actionGlobalCityDetailGraph(
                selectedCity: PSearchLocation,
                selectedDate: Long
        ): NavDirections = CityDetailGraphAction(selectedCity, selectedDate)

        /**
         * The deep link argument is optional; passing null still yields a valid direction.
         */
        fun actionGlobalCourseDetailGraph(
                courseId: Int,
                courseName: String,
                selectedDate: Long,
                reviewsDeepLink: PDeepLink?
        ): NavDirections = CourseDetailGraphAction(courseId, courseName, selectedDate, reviewsDeepLink)
    }

    private class CityDetailGraphAction(
            private val selectedCity: PSearchLocation,
            private val selectedDate: Long
    ) : NavDirections {

        override fun getArguments() = Bundle().apply {
            // Parcelable is checked first; a class that implements neither interface makes this
            // method throw instead of returning a partial bundle.
            if (Parcelable::class.java.isAssignableFrom(PSearchLocation::class.java)) {
                putParcelable("selectedCity", selectedCity as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PSearchLocation::class.java)) {
                putSerializable("selectedCity", selectedCity as Serializable)
            } else {
                throw UnsupportedOperationException(PSearchLocation::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            putLong("selectedDate", selectedDate)
        }

        override fun getActionId() = R.id.action_global_CityDetailGraph

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CityDetailGraphAction) return false

            if (selectedCity != other.selectedCity) return false
            if (selectedDate != other.selectedDate) return false

            return true
        }

        /**
         * For example, city hash 3 and date hash 4 give 31*3+4 = 97.
         */
        override fun hashCode(): Int = 31 * selectedCity.hashCode() + selectedDate.hashCode()

        override fun toString() = "ActionGlobalCityDetailGraph(selectedCity=$selectedCity, " +
                "selectedDate=$selectedDate)"
    }

    private class CourseDetailGraphAction(
            private val courseId: Int,
            private val courseName: String,
            private val selectedDate: Long,
            private val reviewsDeepLink: PDeepLink?
    ) : NavDirections {

        override fun getArguments() = Bundle().apply {
            putInt("courseId", courseId)
            putString("courseName", courseName)
            putLong("selectedDate", selectedDate)
            // The deep link may be null and is then stored as a null value under its key. Unlike
            // the city case, there is no else branch here, so a class that implements neither
            // interface leaves the key out without an error.
            if (Parcelable::class.java.isAssignableFrom(PDeepLink::class.java)) {
                putParcelable("reviewsDeepLink", reviewsDeepLink as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(PDeepLink::class.java)) {
                putSerializable("reviewsDeepLink", reviewsDeepLink as Serializable?)
            }
        }

        override fun getActionId() = R.id.action_global_CourseDetailGraph

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CourseDetailGraphAction) return false

            if (courseId != other.courseId) return false
            if (courseName != other.courseName) return false
            if (selectedDate != other.selectedDate) return false
            if (reviewsDeepLink != other.reviewsDeepLink) return false

            return true
        }

        override fun hashCode(): Int {
            var result = 31 * (31 * courseId + courseName.hashCode()) + selectedDate.hashCode()
            // A missing deep link contributes 0, so the hash stays defined for the nullable field.
            result = 31 * result + (reviewsDeepLink?.hashCode() ?: 0)
            return result
        }

        override fun toString() = "ActionGlobalCourseDetailGraph(courseId=$courseId, " +
                "courseName=$courseName, selectedDate=$selectedDate, reviewsDeepLink=$reviewsDeepLink)"
    }
}
