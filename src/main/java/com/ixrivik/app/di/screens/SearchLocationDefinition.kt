package com.ixrivik.app.di.screens

import com.ixrivik.app.presentation.screens.search.location.SearchLocationViewModel
import org.koin.core.scope.Scope

/**
 * Neither argument uses a qualifier, so each resolves by its parameter type alone.
 */
internal object SearchLocationDefinition : Function2<Scope, j.a.b.i.a, SearchLocationViewModel> {

    override fun invoke(scope: Scope, parametersHolder: j.a.b.i.a) = SearchLocationViewModel(
        scope.get(),
        scope.get()
    )
}
