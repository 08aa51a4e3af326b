/*
 * Rebuilds the review screen's navigation arguments from a Bundle and checks each key. course must
 * be present and non-null. tagRatingId must be present, but its value may be null.
 * highlightedReview is optional and becomes null when its key is absent. A missing required key or
 * a null course throws IllegalArgumentException.
 */
package com.ixrivik.app.presentation.screens.course.reviews

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ixrivik.app.presentation.common.model.PCourse
import com.ixrivik.app.presentation.common.model.PCourseReview
import java.io.Serializable

data class CourseReviewsFragmentArgs(
  val course: PCourse,
  val tagRatingId: String?,
  val highlightedReview: PCourseReview?
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CourseReviewsFragmentArgs {
      // Sets the bundle's class loader to the app's, so that PCourse and PCourseReview objects
      // stored in it can be unmarshalled.
      bundle.classLoader = CourseReviewsFragmentArgs::class.java.classLoader
      val __course : PCourse?
      if (bundle.containsKey("course")) {
        // The type check runs at runtime. If PCourse implements neither interface, reading fails
        // with UnsupportedOperationException before the value is used.
        if (Parcelable::class.java.isAssignableFrom(PCourse::class.java) ||
            Serializable::class.java.isAssignableFrom(PCourse::class.java)) {
          __course = bundle.get("course") as PCourse?
        } else {
          throw UnsupportedOperationException(PCourse::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected, as well as a missing key.
        if (__course == null) {
          throw IllegalArgumentException("Argument \"course\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"course\" is missing and does not have an android:defaultValue")
      }
      val __tagRatingId : String?
      if (bundle.containsKey("tagRatingId")) {
        // getString returns null when the stored value is null, which is why the type stays
        // nullable even though the key itself is required.
        __tagRatingId = bundle.getString("tagRatingId")
      } else {
        throw IllegalArgumentException("Required argument \"tagRatingId\" is missing and does not have an android:defaultValue")
      }
      val __highlightedReview : PCourseReview?
      if (bundle.containsKey("highlightedReview")) {
        if (Parcelable::class.java.isAssignableFrom(PCourseReview::class.java) ||
            Serializable::class.java.isAssignableFrom(PCourseReview::class.java)) {
          __highlightedReview = bundle.get("highlightedReview") as PCourseReview?
        } else {
          throw UnsupportedOperationException(PCourseReview::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // An absent key is accepted here and yields null, unlike course and tagRatingId.
        __highlightedReview = null
      }
      return CourseReviewsFragmentArgs(__course, __tagRatingId, __highlightedReview)
    }
  }
}
