/*
 * Builds a SearchViewModel on each call, the widest wiring here: two named schedulers, then seven
 * arguments each resolved from the Koin scope by parameter type.
 */
package com.ixrivik.app.di.screens

import org.koin.core.parameter.ParametersHolder
import com.ixrivik.app.presentation.screens.search.SearchViewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object SearchScreenDefinition : Function2<Scope, ParametersHolder, SearchViewModel> {

    /**
     * Qualifiers apply only to the first two lookups. The rest match on each parameter's type
     * without a name.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = SearchViewModel(
        scope.get(named("uiScheduler")),
        scope.get(named("ioScheduler")),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
