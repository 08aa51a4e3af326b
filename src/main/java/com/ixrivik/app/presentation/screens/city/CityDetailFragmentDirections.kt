/*
 * Builds the NavDirections for the three actions that leave the city page. Each pairs an action id
 * with a Bundle that the destination reads by key.
 */
package com.ixrivik.app.presentation.screens.city

import android.os.Bundle
import androidx.navigation.NavDirections
import com.ixrivik.app.R
import com.ixrivik.app.presentation.common.filters.advanced.AdvancedFiltersBottomSheetArgs
import com.ixrivik.app.presentation.common.model.AdvancedFiltersMode
import com.ixrivik.app.presentation.common.model.PMoneyAmount

class CityDetailFragmentDirections private constructor() {
    companion object {
        fun actionToCourseDetailFragment(courseId: Int, courseName: String, selectedDate: Long): NavDirections =
            Action(R.id.action_CityDetailFragment_to_CourseDetailGraph, Bundle().apply {
                putInt("courseId", courseId)
                putString("courseName", courseName)
                putLong("selectedDate", selectedDate)
            })

        fun actionToDealBottomSheet(url: String): NavDirections =
            Action(R.id.action_CityDetailFragment_to_DealBottomSheet, Bundle().apply {
                putString("url", url)
            })

        /**
         * The Bundle comes from AdvancedFiltersBottomSheetArgs.toBundle, so its keys match what
         * that sheet reads.
         */
        fun actionToAdvancedFiltersBottomSheet(mode: AdvancedFiltersMode, priceTemplate: PMoneyAmount): NavDirections =
            Action(R.id.action_CityDetailFragment_to_AdvancedFiltersBottomSheet,
                AdvancedFiltersBottomSheetArgs(mode, priceTemplate).toBundle())
    }

    /**
     * Being a data class, two actions are equal only with the same id and an equal Bundle, and
     * Bundle does not override equals.
     */
    private data class Action(private val id: Int, private val args: Bundle) : NavDirections {
        override fun getActionId(): Int = id

        override fun getArguments(): Bundle = args
    }
}
