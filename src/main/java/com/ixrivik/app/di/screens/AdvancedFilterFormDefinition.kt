/*
 * Builds a fresh AdvancedFiltersViewModel on each call from the Koin scope, using two named
 * schedulers and one dependency resolved by type.
 */
package com.ixrivik.app.di.screens

import org.koin.core.parameter.ParametersHolder
import com.ixrivik.app.presentation.common.filters.advanced.form.AdvancedFiltersViewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object AdvancedFilterFormDefinition : Function2<Scope, ParametersHolder, AdvancedFiltersViewModel> {

    /**
     * The scheduler lookups differ only by qualifier name, so swapping the names would pass each
     * scheduler into the other's slot.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = AdvancedFiltersViewModel(
        scope.get(named("uiScheduler")),
        scope.get(named("ioScheduler")),
        scope.get()
    )
}
