/*
 * Builds a TeeDetailsViewModel on each call, resolving the named "uiScheduler" and "ioScheduler"
 * definitions and one type-based dependency from the given scope.
 */
package com.ixrivik.app.di.screens

import org.koin.core.parameter.ParametersHolder
import com.ixrivik.app.presentation.screens.course.detail.info.teedetails.TeeDetailsViewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object TeeDetailsDefinition : Function2<Scope, ParametersHolder, TeeDetailsViewModel> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = TeeDetailsViewModel(
        scope.get(named("uiScheduler")),
        scope.get(named("ioScheduler")),
        scope.get()
    )
}
