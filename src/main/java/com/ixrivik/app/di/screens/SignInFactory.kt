/*
 * Creates a SignInViewModel from a Koin scope, used as the definition function for that screen's
 * view model.
 */
package com.ixrivik.app.di.screens

import org.koin.core.parameter.ParametersHolder
import com.ixrivik.app.presentation.screens.signinwall.signin.SignInViewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object SignInFactory: (Scope, ParametersHolder) -> SignInViewModel {
    /**
     * Two qualified scheduler lookups precede one lookup by type; any missing definition makes
     * Koin throw here.
     */
    override operator fun invoke(scope: Scope, params: ParametersHolder) : SignInViewModel =
        SignInViewModel(
            scope.get(named("uiScheduler")),
            scope.get(named("ioScheduler")),
            scope.get()
        )
}
