/*
 * Assembles a SplashViewModel from a Koin scope; it has the widest dependency set of these
 * factories.
 */
package com.ixrivik.app.di.screens

import org.koin.core.parameter.ParametersHolder
import com.ixrivik.app.presentation.screens.splash.SplashViewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object SplashFactory: (Scope, ParametersHolder) -> SplashViewModel {
    /**
     * After the two named schedulers, seven arguments are resolved by type, so each of those types
     * needs exactly one matching definition in the scope.
     */
    override operator fun invoke(scope: Scope, params: ParametersHolder) : SplashViewModel =
        SplashViewModel(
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
