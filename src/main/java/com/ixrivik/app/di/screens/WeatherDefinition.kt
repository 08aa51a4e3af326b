/*
 * Builds a WeatherViewModel on each call from the Koin scope: two schedulers selected by name,
 * then one further argument selected by its type.
 */
package com.ixrivik.app.di.screens

import org.koin.core.parameter.ParametersHolder
import com.ixrivik.app.presentation.screens.weather.WeatherViewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object WeatherDefinition : Function2<Scope, ParametersHolder, WeatherViewModel> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = WeatherViewModel(
        scope.get(named("uiScheduler")),
        scope.get(named("ioScheduler")),
        scope.get()
    )
}
