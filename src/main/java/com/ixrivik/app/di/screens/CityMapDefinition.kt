/*
 * Builds a CityDetailMapViewModel on each call from the Koin scope, resolving "uiScheduler" and
 * "ioScheduler" by name and one further argument by type.
 */
package com.ixrivik.app.di.screens

import org.koin.core.parameter.ParametersHolder
import com.ixrivik.app.presentation.screens.city.map.CityDetailMapViewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object CityMapDefinition : Function2<Scope, ParametersHolder, CityDetailMapViewModel> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = CityDetailMapViewModel(
        scope.get(named("uiScheduler")),
        scope.get(named("ioScheduler")),
        scope.get()
    )
}
