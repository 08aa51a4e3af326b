/*
 * Builds a CourseDetailViewModel on each call: after the two named schedulers, six more arguments
 * are each resolved from the Koin scope by their declared parameter types.
 */
package com.ixrivik.app.di.screens

import org.koin.core.parameter.ParametersHolder
import com.ixrivik.app.presentation.screens.course.detail.CourseDetailViewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object CourseDetailDefinition : Function2<Scope, ParametersHolder, CourseDetailViewModel> {

    /**
     * If two of the six unqualified parameters share a type, both are resolved from the same
     * unqualified definition.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = CourseDetailViewModel(
        scope.get(named("uiScheduler")),
        scope.get(named("ioScheduler")),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
