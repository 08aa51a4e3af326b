/*
 * Holds the single required reviewId navigation argument and builds it from a Bundle, throwing
 * IllegalArgumentException when the key is absent.
 */
package com.ixrivik.app.presentation.screens.course.reviews.actions

import android.os.Bundle
import androidx.navigation.NavArgs

data class CourseReviewActionsBottomSheetArgs(
    val reviewId: Int
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CourseReviewActionsBottomSheetArgs {
            bundle.classLoader = CourseReviewActionsBottomSheetArgs::class.java.classLoader
            val __reviewId : Int
            // Checking the key first matters because getInt returns 0 for a missing key, and 0
            // could not be told apart from a real id of 0.
            if (bundle.containsKey("reviewId")) {
                __reviewId = bundle.getInt("reviewId")
            } else {
                throw IllegalArgumentException("Required argument \"reviewId\" is missing and does not have an android:defaultValue")
            }
            return CourseReviewActionsBottomSheetArgs(__reviewId)
        }
    }
}
