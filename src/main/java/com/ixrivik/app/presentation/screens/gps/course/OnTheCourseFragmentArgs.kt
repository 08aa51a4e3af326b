/*
 * Holds the course screen's three navigation arguments and rebuilds them from a Bundle. fromBundle
 * checks the keys in turn (weatherSummary, courseName, courseID) and throws
 * IllegalArgumentException on the first one that is absent. Every key must therefore be present,
 * even though the summary's value may be null. The two strings must also be non-null.
 */
package com.ixrivik.app.presentation.screens.gps.course

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ixrivik.app.presentation.common.model.PForecastSummary
import java.io.Serializable

data class OnTheCourseFragmentArgs(
  val weatherSummary: PForecastSummary?,
  val courseName: String,
  val courseID: String
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): OnTheCourseFragmentArgs {
      // The class loader is set before reading so that the summary object stored in the bundle can
      // be rebuilt with this app's classes.
      bundle.classLoader = OnTheCourseFragmentArgs::class.java.classLoader
      val `__weatherSummary`: PForecastSummary?
      if (bundle.containsKey("weatherSummary")) {
        // This checks the declared class, not the stored value, so a stored null passes and
        // becomes a null summary.
        if (Parcelable::class.java.isAssignableFrom(PForecastSummary::class.java) ||
            Serializable::class.java.isAssignableFrom(PForecastSummary::class.java)) {
          // A value of another type under this key fails the cast with ClassCastException instead
          // of returning null.
          `__weatherSummary` = bundle.get("weatherSummary") as PForecastSummary?
        } else {
          throw UnsupportedOperationException(PForecastSummary::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"weatherSummary\" is missing and does not have an android:defaultValue")
      }

      val `__courseName`: String?
      if (bundle.containsKey("courseName")) {
        `__courseName` = bundle.getString("courseName")
        // Bundle.getString returns null both for a stored null and for a non-String value, so an
        // Int stored under courseName is also rejected here.
        if (`__courseName` == null) {
          throw IllegalArgumentException("Argument \"courseName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"courseName\" is missing and does not have an android:defaultValue")
      }

      val `__courseID`: String?
      if (bundle.containsKey("courseID")) {
        `__courseID` = bundle.getString("courseID")
        if (`__courseID` == null) {
          throw IllegalArgumentException("Argument \"courseID\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"courseID\" is missing and does not have an android:defaultValue")
      }

      // This is reached only when the summary key exists and both strings are non-null.
      return OnTheCourseFragmentArgs(__weatherSummary, __courseName, __courseID)
    }
  }
}
