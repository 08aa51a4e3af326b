/*
 * Builds a SearchLocationViewModel on each call from two dependencies resolved by type. Unlike
 * most definitions here, it asks for no named scheduler.
 */
package com.ixrivik.app.di.screens

import org.koin.core.parameter.ParametersHolder
import com.ixrivik.app.presentation.screens.search.location.SearchLocationViewModel
import org.koin.core.scope.Scope

internal object SearchLocationDefinition : Function2<Scope, ParametersHolder, SearchLocationViewModel> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = SearchLocationViewModel(
        scope.get(),
        scope.get()
    )
}
