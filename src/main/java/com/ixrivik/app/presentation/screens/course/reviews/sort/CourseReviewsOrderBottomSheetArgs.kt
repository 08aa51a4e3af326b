/*
 * Holds the single navigation argument of the review order sheet and rebuilds it from a Bundle.
 * fromBundle accepts only a non-null String stored under selectedOption. It throws
 * IllegalArgumentException when that key is absent or when its value is null.
 */
package com.ixrivik.app.presentation.screens.course.reviews.sort

import android.os.Bundle
import androidx.navigation.NavArgs

data class CourseReviewsOrderBottomSheetArgs(
    val selectedOption: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CourseReviewsOrderBottomSheetArgs {
            // Sets the class loader so values in the bundle are unparcelled with this app's
            // classes.
            bundle.setClassLoader(CourseReviewsOrderBottomSheetArgs::class.java.classLoader)
            val __selectedOption : String?
            if (bundle.containsKey("selectedOption")) {
                __selectedOption = bundle.getString("selectedOption")
                if (__selectedOption == null) {
                    throw IllegalArgumentException("Argument \"selectedOption\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"selectedOption\" is missing and does not have an android:defaultValue")
            }
            return CourseReviewsOrderBottomSheetArgs(__selectedOption)
        }
    }
}
