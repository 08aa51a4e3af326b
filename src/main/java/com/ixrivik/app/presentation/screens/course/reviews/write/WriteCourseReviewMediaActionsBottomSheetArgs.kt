/*
 * Holds the photo and video counts and limits that the media-actions bottom sheet receives, and
 * rebuilds them from a Bundle. fromBundle requires every key and throws IllegalArgumentException
 * at the first one that is missing, checking them in the order countPhotos, maxPhotos,
 * countVideos, maxVideos. Values are read with getInt and are not checked against each other, so a
 * count larger than its maximum is accepted. equals and hashCode use all four ints, so two
 * instances with the same values compare equal.
 */
package com.ixrivik.app.presentation.screens.course.reviews.write

import android.os.Bundle
import androidx.navigation.NavArgs

class WriteCourseReviewMediaActionsBottomSheetArgs(
    val countPhotos: Int,
    val maxPhotos: Int,
    val countVideos: Int,
    val maxVideos: Int
) : NavArgs {

    override fun equals(_Other:Any?) : Boolean {
        if (this === _Other) return true
        if (_Other !is WriteCourseReviewMediaActionsBottomSheetArgs) return false
        if (countPhotos != _Other.countPhotos) return false
        if (maxPhotos != _Other.maxPhotos) return false
        if (countVideos != _Other.countVideos) return false
        if (maxVideos != _Other.maxVideos) return false
        return true
    }

    /**
     * Combines the fields as 31 * previous + field; for 1, 10, 0 and 5 this gives 39406, and
     * overflow simply wraps.
     */
    override fun hashCode() : Int {
        var _result : Int = 0
        _result = 31 * _result + countPhotos
        _result = 31 * _result + maxPhotos
        _result = 31 * _result + countVideos
        _result = 31 * _result + maxVideos
        return _result
    }

    override fun toString() : String {
        var _Res : String = "WriteCourseReviewMediaActionsBottomSheetArgs("
        _Res += "countPhotos=" 
        _Res += countPhotos
        _Res += ", "
        _Res += "maxPhotos=" 
        _Res += maxPhotos
        _Res += ", "
        _Res += "countVideos=" 
        _Res += countVideos
        _Res += ", "
        _Res += "maxVideos=" 
        _Res += maxVideos
        _Res += ")"
        return _Res
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WriteCourseReviewMediaActionsBottomSheetArgs {
            // Sets the class loader before the first read, matching the other Args class.
            bundle.setClassLoader(WriteCourseReviewMediaActionsBottomSheetArgs::class.java.classLoader)
            val __countPhotos : Int
            // containsKey is needed because getInt returns 0 for a missing key, which would look
            // like a valid count.
            if (bundle.containsKey("countPhotos")) {
                __countPhotos = bundle.getInt("countPhotos")
            } else {
                throw IllegalArgumentException("Required argument \"countPhotos\" is missing and does not have an android:defaultValue")
            }
            val __maxPhotos : Int
            if (bundle.containsKey("maxPhotos")) {
                __maxPhotos = bundle.getInt("maxPhotos")
            } else {
                throw IllegalArgumentException("Required argument \"maxPhotos\" is missing and does not have an android:defaultValue")
            }
            val __countVideos : Int
            if (bundle.containsKey("countVideos")) {
                __countVideos = bundle.getInt("countVideos")
            } else {
                throw IllegalArgumentException("Required argument \"countVideos\" is missing and does not have an android:defaultValue")
            }
            val __maxVideos : Int
            if (bundle.containsKey("maxVideos")) {
                __maxVideos = bundle.getInt("maxVideos")
            } else {
                throw IllegalArgumentException("Required argument \"maxVideos\" is missing and does not have an android:defaultValue")
            }
            // The constructor order must match the order of the fields, because all four
            // parameters are Int and a swap would not be caught at compile time.
            return WriteCourseReviewMediaActionsBottomSheetArgs(__countPhotos, __maxPhotos,
                __countVideos, __maxVideos)
        }
    }
}
