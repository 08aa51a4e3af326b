/*
 * Constructs a ResetPasswordViewModel as a Koin factory, drawing each dependency from the scope
 * passed in.
 */
package com.ixrivik.app.di.screens

import org.koin.core.parameter.ParametersHolder
import com.ixrivik.app.presentation.screens.signinwall.resetpassword.ResetPasswordViewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ResetPasswordFactory: (Scope, ParametersHolder) -> ResetPasswordViewModel {
    /**
     * Positional order matters: "uiScheduler" first, "ioScheduler" second, then one dependency
     * that Koin resolves from the scope by its type.
     */
    override operator fun invoke(scope: Scope, params: ParametersHolder) : ResetPasswordViewModel =
        ResetPasswordViewModel(
            scope.get(named("uiScheduler")),
            scope.get(named("ioScheduler")),
            scope.get()
        )
}
