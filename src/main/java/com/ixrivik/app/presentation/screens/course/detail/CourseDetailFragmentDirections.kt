/*
 * Builds the navigation actions the course detail screen uses to open price selection, course
 * reviews, review writing and the advanced filter sheet. Each companion factory returns a
 * NavDirections whose action id picks the destination and whose Bundle carries the arguments under
 * fixed string keys, which the receiving screen must read under the same names. Price selection
 * goes through CreateAlertActions, while the other three routes use private classes defined here.
 * Those classes compare and hash by all their fields, so two actions built from equal arguments
 * are interchangeable.
 */
package com.ixrivik.app.presentation.screens.course.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ixrivik.app.CreateAlertActions
import com.ixrivik.app.R
import com.ixrivik.app.presentation.common.model.AdvancedFiltersMode
import com.ixrivik.app.presentation.common.model.PCourse
import com.ixrivik.app.presentation.common.model.PCourseReview
import com.ixrivik.app.presentation.common.model.PMoneyAmount
import java.io.Serializable

/**
 * The private constructor keeps outside code from creating instances, so callers use only the
 * companion factories.
 */
class CourseDetailFragmentDirections private constructor() {
  companion object {
    /**
     * Delegates to the global create-alert action, so this route's id and argument keys come from
     * CreateAlertActions rather than from this class.
     */
    fun toPriceSelection(
      courseId: Int,
      priceTemplate: PMoneyAmount
  ): NavDirections = CreateAlertActions.actionGlobalCreateAlertBottomSheet(courseId,
      priceTemplate)

    fun toCourseReviewsFragment(
      course: PCourse,
      tagRatingId: String?,
      highlightedReview: PCourseReview?
  ): NavDirections = ActionCourseDetailFragmentToCourseReviewsFragment(course,
      tagRatingId, highlightedReview)

    fun toWriteCourseReviewFragment(
      courseId: Int,
      courseSlug: String,
      courseName: String,
      courseZipCode: String?
  ): NavDirections =
        ActionCourseDetailFragmentToWriteCourseReviewFragment(courseId, courseSlug, courseName, courseZipCode)

    /**
     * Because mode comes first and has a default, callers who want TEE_TIME_SLOT must pass
     * priceTemplate by name.
     */
    fun toAdvancedFilterBottomSheet(
      mode: AdvancedFiltersMode = AdvancedFiltersMode.TEE_TIME_SLOT,
      priceTemplate: PMoneyAmount
  ): NavDirections = ActionCourseDetailFragmentToAdvancedFilterBottomSheet(mode,
      priceTemplate)
  }

  /**
   * Carries the course, an optional tag rating id and an optional review to highlight to the
   * reviews screen.
   */
  private class ActionCourseDetailFragmentToCourseReviewsFragment(
    private val course: PCourse,
    private val tagRatingId: String?,
    private val highlightedReview: PCourseReview?
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_CourseDetailFragment_to_CourseReviewsFragment

    /**
     * The casts below are guarded by runtime checks on the declared class (PCourse::class, not the
     * instance), so the cast warning is suppressed.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      val result = Bundle()
      // Parcelable is tried before Serializable, so a type implementing both is stored with
      // putParcelable.
      if (Parcelable::class.java.isAssignableFrom(PCourse::class.java)) {
        result.putParcelable("course", this.course as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PCourse::class.java)) {
        result.putSerializable("course", this.course as Serializable)
      } else {
        // The course is a required argument, so building the Bundle fails outright when its type
        // supports neither interface.
        throw UnsupportedOperationException(PCourse::class.java.name +
        " must implement Parcelable or Serializable or must be an Enum.")
      }
      // A null tagRatingId is still written, so the key is present with a null value.
      result.putString("tagRatingId", this.tagRatingId)
      if (Parcelable::class.java.isAssignableFrom(PCourseReview::class.java)) {
        // The nullable cast lets a null highlightedReview be stored as a null entry under its key.
        result.putParcelable("highlightedReview", this.highlightedReview as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(PCourseReview::class.java)) {
        result.putSerializable("highlightedReview", this.highlightedReview as Serializable?)
      }
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // Comparing javaClass means only this exact class can be equal, which guarantees the cast
      // that follows succeeds.
      if (javaClass != other?.javaClass) return false

      other as ActionCourseDetailFragmentToCourseReviewsFragment

      if (course != other.course) return false
      if (tagRatingId != other.tagRatingId) return false
      if (highlightedReview != other.highlightedReview) return false

      return true
    }

    override fun hashCode(): Int {
      var result = course.hashCode()
      // Null fields contribute 0; for example, a course hash of 10 with both optionals null gives
      // 31 * (31 * 10 + 0) + 0 = 9610.
      result = 31 * result + (tagRatingId?.hashCode() ?: 0)
      result = 31 * result + (highlightedReview?.hashCode() ?: 0)
      return result
    }

    override fun toString():
        String = "ActionCourseDetailFragmentToCourseReviewsFragment(course=$course, tagRatingId=$tagRatingId, highlightedReview=$highlightedReview)"
  }

  /**
   * Passes the identifiers the write-review screen needs; only the zip code may be null.
   */
  private class ActionCourseDetailFragmentToWriteCourseReviewFragment(
    private val courseId: Int,
    private val courseSlug: String,
    private val courseName: String,
    private val courseZipCode: String?
  ) : NavDirections {
    override fun getActionId(): Int =
        R.id.action_CourseDetailFragment_to_WriteCourseReviewFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      val result = Bundle()
      // courseId is written with putInt, so the receiver must read it as an Int under the same
      // key.
      result.putInt("courseId", this.courseId)
      result.putString("courseSlug", this.courseSlug)
      result.putString("courseName", this.courseName)
      result.putString("courseZipCode", this.courseZipCode)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (javaClass != other?.javaClass) return false

      other as ActionCourseDetailFragmentToWriteCourseReviewFragment

      if (courseId != other.courseId) return false
      if (courseSlug != other.courseSlug) return false
      if (courseName != other.courseName) return false
      if (courseZipCode != other.courseZipCode) return false

      return true
    }

    override fun hashCode(): Int {
      var result = courseId
      result = 31 * result + courseSlug.hashCode()
      result = 31 * result + courseName.hashCode()
      // Worked example: courseId 5 starts result at 5, the next step gives 155 plus courseSlug's
      // hash, and so on, with Int overflow simply wrapping.
      result = 31 * result + (courseZipCode?.hashCode() ?: 0)
      return result
    }

    override fun toString():
        String = "ActionCourseDetailFragmentToWriteCourseReviewFragment(courseId=$courseId, courseSlug=$courseSlug, courseName=$courseName, courseZipCode=$courseZipCode)"
  }

  /**
   * Opens the advanced filter sheet, passing the chosen mode and price template as arguments.
   */
  private class ActionCourseDetailFragmentToAdvancedFilterBottomSheet(
    private val mode: AdvancedFiltersMode,
    private val priceTemplate: PMoneyAmount
  ) : NavDirections {
    override fun getActionId(): Int =
        R.id.action_CourseDetailFragment_to_AdvancedFilterBottomSheet

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      val result = Bundle()
      // Enum classes implement Serializable, so if AdvancedFiltersMode is an enum that is not
      // Parcelable, this falls through to putSerializable.
      if (Parcelable::class.java.isAssignableFrom(AdvancedFiltersMode::class.java)) {
        result.putParcelable("mode", this.mode as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(AdvancedFiltersMode::class.java)) {
        result.putSerializable("mode", this.mode as Serializable)
      }
      if (Parcelable::class.java.isAssignableFrom(PMoneyAmount::class.java)) {
        result.putParcelable("priceTemplate", this.priceTemplate as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PMoneyAmount::class.java)) {
        result.putSerializable("priceTemplate", this.priceTemplate as Serializable)
      } else {
        // The price template is required, so an unsupported type fails here rather than producing
        // a Bundle without it.
        throw UnsupportedOperationException(PMoneyAmount::class.java.name +
        " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (javaClass != other?.javaClass) return false

      other as ActionCourseDetailFragmentToAdvancedFilterBottomSheet

      if (mode != other.mode) return false
      if (priceTemplate != other.priceTemplate) return false

      return true
    }

    /**
     * Combined as 31 * mode hash + priceTemplate hash, matching the two fields compared in equals.
     */
    override fun hashCode(): Int {
      var result = mode.hashCode()
      result = 31 * result + priceTemplate.hashCode()
      return result
    }

    override fun toString():
        String = "ActionCourseDetailFragmentToAdvancedFilterBottomSheet(mode=$mode, priceTemplate=$priceTemplate)"
  }
}
