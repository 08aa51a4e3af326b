/*
 * Supplies the single argument-free navigation action from the course suggestion form to its
 * thank-you screen, through a companion factory on a holder class that cannot be instantiated.
 */
package com.ixrivik.app.presentation.screens.gpssearch.suggestcourse

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixrivik.app.R

class SuggestCourseFragmentDirections private constructor() {
    companion object {
        fun actionToThankYou(): NavDirections =
            ActionOnlyNavDirections(R.id.action_SuggestCourseFragment_to_SuggestCourseThankuFragment)
    }
}
