/*
 * When invoked, gets a CourseReviewsViewModel through Koin's getViewModel for the given owner,
 * qualifier and parameters. It returns the result typed only as ViewModel.
 */
package com.ixrivik.app.presentation.screens.course.reviews

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class CourseReviewsViewModelProvider(
    private val owner: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<ViewModel> {
    override fun invoke(): ViewModel =
        owner.getViewModel(qualifier, CourseReviewsViewModel::class, parameters = parameters)
}
