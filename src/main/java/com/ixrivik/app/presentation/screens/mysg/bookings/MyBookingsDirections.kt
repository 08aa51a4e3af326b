/*
 * Builds the navigation action from the bookings screen to the course detail screen. The public
 * create function returns a private data class as plain NavDirections. That class's getArguments
 * packs course id, name, selected date, players and holes into a Bundle under fixed string keys.
 * It uses the action id named for that route.
 */
package com.ixrivik.app.presentation.screens.mysg.bookings

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ixrivik.app.R
import com.ixrivik.app.domain.model.HoleOption
import com.ixrivik.app.domain.model.PlayerOption
import java.io.Serializable

class MyBookingsDirections private constructor() {
    /**
     * Kept private so callers only see NavDirections. Being a data class, two actions with the
     * same five values compare equal.
     */
    private data class ActionMyBookingsFragmentToCourseDetailFragment(
            val courseId: Int,
            val courseName: String,
            val selectedDate: Long,
            val selectedPlayers: PlayerOption,
            val selectedHoles: HoleOption
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_MyBookingsFragment_to_CourseDetailFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putInt("courseId", this.courseId)
            result.putString("courseName", this.courseName)
            result.putLong("selectedDate", this.selectedDate)
            // The option type is checked at run time. Parcelable wins over Serializable, and a
            // type that is neither throws UnsupportedOperationException when arguments are built
            // rather than when create is called. If PlayerOption is an enum and not Parcelable, it
            // takes the Serializable branch, since Java enums are Serializable.
            if (Parcelable::class.java.isAssignableFrom(PlayerOption::class.java)) {
                result.putParcelable("selectedPlayers", this.selectedPlayers as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PlayerOption::class.java)) {
                result.putSerializable("selectedPlayers", this.selectedPlayers as Serializable)
            } else {
                throw UnsupportedOperationException(PlayerOption::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            // Holes follow the same order, Parcelable, then Serializable, otherwise the exception.
            if (Parcelable::class.java.isAssignableFrom(HoleOption::class.java)) {
                result.putParcelable("selectedHoles", this.selectedHoles as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(HoleOption::class.java)) {
                result.putSerializable("selectedHoles", this.selectedHoles as Serializable)
            } else {
                throw UnsupportedOperationException(HoleOption::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            return result
        }
    }

    companion object {
        /**
         * Takes the values as given, with no checks, and wraps them in the action.
         */
        fun create(
                courseId: Int,
                courseName: String,
                selectedDate: Long,
                selectedPlayers: PlayerOption,
                selectedHoles: HoleOption
        ): NavDirections = ActionMyBookingsFragmentToCourseDetailFragment(courseId, courseName, selectedDate, selectedPlayers, selectedHoles)
    }
}
