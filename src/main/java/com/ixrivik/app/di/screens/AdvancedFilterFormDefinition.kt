package com.ixrivik.app.di.screens

import com.ixrivik.app.presentation.common.filters.advanced.form.AdvancedFiltersViewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Builds the advanced filters view model from the given scope.
 */
internal object AdvancedFilterFormDefinition : Function2<Scope, j.a.b.i.a, AdvancedFiltersViewModel> {

    /**
     * Named lookups keep the two schedulers apart; the last argument resolves by type.
     */
    override fun invoke(scope: Scope, parametersHolder: j.a.b.i.a) = AdvancedFiltersViewModel(
        scope.get(named("uiScheduler")),
        scope.get(named("ioScheduler")),
        scope.get()
    )
}
