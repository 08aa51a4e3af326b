/*
 * Holds the course detail screen's navigation arguments and rebuilds them from a Bundle.
 * fromBundle requires courseId, courseName and selectedDate, and throws IllegalArgumentException
 * when any of them is absent or the name is null. reviewsDeepLink, selectedPlayers and
 * selectedHoles fall back to null when their keys are missing.
 */
package com.ixrivik.app.presentation.screens.course.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ixrivik.app.domain.model.HoleOption
import com.ixrivik.app.domain.model.PlayerOption
import com.ixrivik.app.presentation.common.model.PDeepLink
import java.io.Serializable

data class CourseDetailFragmentArgs(
  val courseId: Int,
  val courseName: String,
  val selectedDate: Long,
  val reviewsDeepLink: PDeepLink?,
  // Optional players and holes to search tee times with (book again from My bookings).
  val selectedPlayers: PlayerOption? = null,
  val selectedHoles: HoleOption? = null
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CourseDetailFragmentArgs {
      // The class loader is set first so the app's own Parcelable or Serializable classes can be
      // unmarshalled from the bundle.
      bundle.classLoader = CourseDetailFragmentArgs::class.java.classLoader
      val __courseId : Int
      if (bundle.containsKey("courseId")) {
        __courseId = bundle.getInt("courseId")
      } else {
        throw IllegalArgumentException("Required argument \"courseId\" is missing and does not have an android:defaultValue")
      }
      val __courseName : String?
      if (bundle.containsKey("courseName")) {
        __courseName = bundle.getString("courseName")
        if (__courseName == null) {
          throw IllegalArgumentException("Argument \"courseName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"courseName\" is missing and does not have an android:defaultValue")
      }
      val __selectedDate : Long
      if (bundle.containsKey("selectedDate")) {
        __selectedDate = bundle.getLong("selectedDate")
      } else {
        throw IllegalArgumentException("Required argument \"selectedDate\" is missing and does not have an android:defaultValue")
      }
      val __reviewsDeepLink : PDeepLink?
      if (bundle.containsKey("reviewsDeepLink")) {
        // This check depends only on the PDeepLink class and never on the bundle's contents, so it
        // gives the same result on every call. A key that is present but holds null yields a null
        // link.
        if (Parcelable::class.java.isAssignableFrom(PDeepLink::class.java) ||
            Serializable::class.java.isAssignableFrom(PDeepLink::class.java)) {
          __reviewsDeepLink = bundle.get("reviewsDeepLink") as PDeepLink?
        } else {
          throw UnsupportedOperationException(PDeepLink::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __reviewsDeepLink = null
      }
      // Players and holes skip the containsKey check: an absent key reads as null, and a value of
      // another type fails the cast with a ClassCastException.
      return CourseDetailFragmentArgs(__courseId, __courseName, __selectedDate, __reviewsDeepLink,
          bundle.getSerializable("selectedPlayers") as PlayerOption?, bundle.getSerializable("selectedHoles") as HoleOption?)
    }
  }
}
