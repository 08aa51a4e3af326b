/*
 * Builds the navigation action that opens the media-actions bottom sheet from the write-review
 * screen. The constructor is private, and only actionToMediaActions creates the action class,
 * which it returns as a plain NavDirections. getArguments packs the four counts and limits as ints
 * under the same keys that WriteCourseReviewMediaActionsBottomSheetArgs.fromBundle reads back, so
 * a key renamed on one side must be renamed on the other.
 */
package com.ixrivik.app.presentation.screens.course.reviews.write

import android.os.Bundle
import androidx.navigation.NavDirections
import com.ixrivik.app.R

class WriteCourseReviewFragmentDirections private constructor() {
    /**
     * The explicit equals, hashCode and toString below take the place of the ones the data class
     * would otherwise supply.
     */
    private data class ActionWriteCourseReviewFragmentToWriteCourseReviewMediaActionsBottomSheet(
        val countPhotos: Int,
        val maxPhotos: Int,
        val countVideos: Int,
        val maxVideos: Int
    ) : NavDirections {
        override fun getActionId() : Int = R.id.action_WriteCourseReviewFragment_to_writeCourseReviewMediaActionsBottomSheet

        /**
         * Creates a new Bundle on every call, so callers can change it without affecting this
         * action.
         */
        override fun getArguments() : Bundle {
            val __result : Bundle = Bundle()
            __result.putInt("countPhotos", this.countPhotos)
            __result.putInt("maxPhotos", this.maxPhotos)
            __result.putInt("countVideos", this.countVideos)
            __result.putInt("maxVideos", this.maxVideos)
            return __result
        }

        override fun equals(_Other:Any?) : Boolean {
            if (this === _Other) return true
            if (_Other !is ActionWriteCourseReviewFragmentToWriteCourseReviewMediaActionsBottomSheet) return false
            if (countPhotos != _Other.countPhotos) return false
            if (maxPhotos != _Other.maxPhotos) return false
            if (countVideos != _Other.countVideos) return false
            if (maxVideos != _Other.maxVideos) return false
            return true
        }

        /**
         * For counts 1, 10, 0 and 5 the steps are 1, 41, 1271 and 39406.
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
            var _Res : String = "ActionWriteCourseReviewFragmentToWriteCourseReviewMediaActionsBottomSheet("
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
    }

    companion object {
        /**
         * No limit is checked here, so a count above its maximum is passed through unchanged.
         */
        public fun actionToMediaActions(
            countPhotos: Int,
            maxPhotos: Int,
            countVideos: Int,
            maxVideos: Int,
        ): NavDirections = ActionWriteCourseReviewFragmentToWriteCourseReviewMediaActionsBottomSheet(countPhotos,
                maxPhotos, countVideos, maxVideos)
    }
}
