/*
 * Supplies a WelcomeViewModel to Koin, built from definitions available in the calling scope.
 */
package com.ixrivik.app.di.screens

import org.koin.core.parameter.ParametersHolder
import com.ixrivik.app.presentation.screens.signinwall.welcome.WelcomeViewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object WelcomeFactory: (Scope, ParametersHolder) -> WelcomeViewModel {
    /**
     * The "uiScheduler" and "ioScheduler" qualifiers select distinct definitions; the last
     * argument is resolved by type from the scope.
     */
    override operator fun invoke(scope: Scope, params: ParametersHolder) : WelcomeViewModel =
        WelcomeViewModel(
            scope.get(named("uiScheduler")),
            scope.get(named("ioScheduler")),
            scope.get()
        )
}
