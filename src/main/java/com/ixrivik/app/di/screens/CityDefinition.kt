/*
 * Builds a CityDetailViewModel on each call: two schedulers come from named definitions, and each
 * of the four remaining arguments is resolved by its parameter type.
 */
package com.ixrivik.app.di.screens

import org.koin.core.parameter.ParametersHolder
import com.ixrivik.app.presentation.screens.city.CityDetailViewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object CityDefinition : Function2<Scope, ParametersHolder, CityDetailViewModel> {

    /**
     * Kotlin infers the type of each unqualified get from its constructor position, so reordering
     * the constructor's parameters changes what gets looked up.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = CityDetailViewModel(
        scope.get(named("uiScheduler")),
        scope.get(named("ioScheduler")),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
