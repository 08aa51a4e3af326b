/*
 * Holds the four navigation arguments of the write-review screen and rebuilds them from a Bundle.
 * fromBundle reads the keys in declaration order and throws IllegalArgumentException at the first
 * key that is missing. courseSlug and courseName must also hold non-null strings. The
 * courseZipCode key must be present, but its value may be null. equals and hashCode use all four
 * fields, so two instances with the same values compare equal.
 */
package com.ixrivik.app.presentation.screens.course.reviews.write

import android.os.Bundle
import androidx.navigation.NavArgs

class WriteCourseReviewFragmentArgs(
    val courseId: Int,
    val courseSlug: String,
    val courseName: String,
    val courseZipCode: String?
) : NavArgs {

    /**
     * Compares field by field and returns false at the first difference, after a cheap identity
     * check.
     */
    override fun equals(_Other:Any?) : Boolean {
        if (this === _Other) return true
        if (_Other !is WriteCourseReviewFragmentArgs) return false
        if (courseId != _Other.courseId) return false
        if (courseSlug != _Other.courseSlug) return false
        if (courseName != _Other.courseName) return false
        if (courseZipCode != _Other.courseZipCode) return false
        return true
    }

    /**
     * Folds each field as 31 * previous + field hash, starting from 0; with courseId 7 the first
     * step gives 7 and the next gives 217 plus the slug's hash. A null zip code adds 0, and
     * overflow simply wraps.
     */
    override fun hashCode() : Int {
        var _result : Int = 0
        _result = 31 * _result + courseId
        _result = 31 * _result + courseSlug.hashCode()
        _result = 31 * _result + courseName.hashCode()
        _result = 31 * _result + (courseZipCode?.hashCode() ?: 0)
        return _result
    }

    /**
     * A null zip code prints as the text null.
     */
    override fun toString() : String {
        var _Res : String = "WriteCourseReviewFragmentArgs("
        _Res += "courseId=" 
        _Res += courseId
        _Res += ", "
        _Res += "courseSlug=" 
        _Res += courseSlug
        _Res += ", "
        _Res += "courseName=" 
        _Res += courseName
        _Res += ", "
        _Res += "courseZipCode=" 
        _Res += courseZipCode
        _Res += ")"
        return _Res
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WriteCourseReviewFragmentArgs {
            // Sets the class loader before any value is read, so unparceling uses this class's
            // loader.
            bundle.setClassLoader(WriteCourseReviewFragmentArgs::class.java.classLoader)
            val __courseId : Int
            if (bundle.containsKey("courseId")) {
                // Only presence is checked here; the int itself is not range-checked.
                __courseId = bundle.getInt("courseId")
            } else {
                throw IllegalArgumentException("Required argument \"courseId\" is missing and does not have an android:defaultValue")
            }
            val __courseSlug : String?
            if (bundle.containsKey("courseSlug")) {
                __courseSlug = bundle.getString("courseSlug")
                // A key that is present but holds null is rejected the same way as a missing key.
                if (__courseSlug == null) {
                    throw IllegalArgumentException("Argument \"courseSlug\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"courseSlug\" is missing and does not have an android:defaultValue")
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
            val __courseZipCode : String?
            if (bundle.containsKey("courseZipCode")) {
                // No null check here, so a present key with a null value gives a null zip code.
                __courseZipCode = bundle.getString("courseZipCode")
            } else {
                throw IllegalArgumentException("Required argument \"courseZipCode\" is missing and does not have an android:defaultValue")
            }
            return WriteCourseReviewFragmentArgs(__courseId, __courseSlug, __courseName,
                __courseZipCode)
        }
    }
}
