/*
 * Describes the four navigation actions that leave the course reviews screen: review actions, the
 * reviews screen itself, the order sheet and writing a review. Each private data class pairs one
 * action ID with a Bundle built from its fields. The ActionFactory companion is the only way to
 * create them, and it returns them as plain NavDirections. Because they are data classes, two
 * directions with equal arguments are equal.
 */
package com.ixrivik.app.presentation.screens.course.reviews

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ixrivik.app.R
import com.ixrivik.app.presentation.common.model.PCourse
import com.ixrivik.app.presentation.common.model.PCourseReview
import java.io.Serializable

/**
 * The private constructor prevents instances, so callers go through ActionFactory.
 */
class CourseReviewsFragmentDirections private constructor() {
  private data class ActionCourseReviewsFragmentToCourseReviewActionsBottomSheet(
    private val reviewId: Int
  ) : NavDirections {
    override fun getActionId(): Int =
      R.id.action_CourseReviewsFragment_to_CourseReviewActionsBottomSheet

    override fun getArguments(): Bundle {
        val result = Bundle()
        // The bundle key must match the argument name the destination reads.
        result.putInt("reviewId", this.reviewId)
        return result
      }
  }

  /**
   * Navigates from the reviews screen to another instance of itself. It writes the same three keys
   * that CourseReviewsFragmentArgs.fromBundle reads back.
   */
  private data class ActionCourseReviewsFragmentToCourseReviewsFragment(
    private val course: PCourse,
    private val tagRatingId: String?,
    private val highlightedReview: PCourseReview?
  ) : NavDirections {
    override fun getActionId(): Int =
      R.id.action_CourseReviewsFragment_to_CourseReviewsFragment

    @Suppress("UNCHECKED_CAST")
    override fun getArguments(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type that implements both interfaces is stored as a
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(PCourse::class.java)) {
          result.putParcelable("course", this.course as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PCourse::class.java)) {
          result.putSerializable("course", this.course as Serializable)
        } else {
          throw UnsupportedOperationException(PCourse::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // putString also stores null, so the tagRatingId key is always present. fromBundle
        // requires that key to exist even when its value is null.
        result.putString("tagRatingId", this.tagRatingId)
        // A null review is still stored under its key, and fromBundle reads it back as null. This
        // branch has no throwing else, so if neither interface matches, the key is left out, and
        // fromBundle also reads that as null.
        if (Parcelable::class.java.isAssignableFrom(PCourseReview::class.java)) {
          result.putParcelable("highlightedReview", this.highlightedReview as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PCourseReview::class.java)) {
          result.putSerializable("highlightedReview", this.highlightedReview as Serializable?)
        }
        return result
      }
  }

  private data class ActionCourseReviewsFragmentToCourseReviewsOrderBottomSheet(
    private val selectedOption: String
  ) : NavDirections {
    override fun getActionId(): Int =
      R.id.action_CourseReviewsFragment_to_CourseReviewsOrderBottomSheet

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("selectedOption", this.selectedOption)
        return result
      }
  }

  private data class ActionCourseReviewsFragmentToWriteCourseReviewFragment(
    private val courseId: Int,
    private val courseSlug: String,
    private val courseName: String,
    private val courseZipCode: String?
  ) : NavDirections {
    override fun getActionId(): Int =
      R.id.action_CourseReviewsFragment_to_WriteCourseReviewFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putInt("courseId", this.courseId)
        result.putString("courseSlug", this.courseSlug)
        result.putString("courseName", this.courseName)
        // courseZipCode is nullable. putString still writes the key with a null value.
        result.putString("courseZipCode", this.courseZipCode)
        return result
      }
  }

  companion object ActionFactory {
    fun actionToReviewActionsBottomSheet(reviewId: Int): NavDirections =
        ActionCourseReviewsFragmentToCourseReviewActionsBottomSheet(reviewId)

    /**
     * highlightedReview defaults to null, so callers that do not highlight a review can leave it
     * out.
     */
    fun actionToCourseReviewsFragment(
      course: PCourse,
      tagRatingId: String?,
      highlightedReview: PCourseReview? = null
    ): NavDirections = ActionCourseReviewsFragmentToCourseReviewsFragment(course, tagRatingId, highlightedReview)

    fun actionToCourseReviewsOrderBottomSheet(selectedOption: String): NavDirections =
        ActionCourseReviewsFragmentToCourseReviewsOrderBottomSheet(selectedOption)

    fun actionToWriteCourseReview(
      courseId: Int,
      courseSlug: String,
      courseName: String,
      courseZipCode: String?
    ): NavDirections = ActionCourseReviewsFragmentToWriteCourseReviewFragment(courseId, courseSlug, courseName, courseZipCode)
  }
}
