/*
 * Builds a CourseReviewsViewModel on each call: two schedulers resolved by qualifier name, then
 * five dependencies resolved by type from the Koin scope.
 */
package com.ixrivik.app.di.screens

import org.koin.core.parameter.ParametersHolder
import com.ixrivik.app.presentation.screens.course.reviews.CourseReviewsViewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object CourseReviewsDefinition : Function2<Scope, ParametersHolder, CourseReviewsViewModel> {

    /**
     * All lookups happen inside this call, so a missing binding shows up only when this view model
     * is requested.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = CourseReviewsViewModel(
        scope.get(named("uiScheduler")),
        scope.get(named("ioScheduler")),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
