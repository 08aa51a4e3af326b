/*
 * Produces an EditPasswordViewModel for Koin, resolving every constructor argument from the scope
 * at call time.
 */
package com.ixrivik.app.di.screens

import org.koin.core.parameter.ParametersHolder
import com.ixrivik.app.presentation.screens.mysg.account.edit.password.EditPasswordViewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object PasswordEditFactory: (Scope, ParametersHolder) -> EditPasswordViewModel {
    /**
     * Named lookups select the "uiScheduler" and "ioScheduler" definitions in that order; the
     * final dependency is looked up by its type.
     */
    override operator fun invoke(scope: Scope, params: ParametersHolder) : EditPasswordViewModel =
        EditPasswordViewModel(
            scope.get(named("uiScheduler")),
            scope.get(named("ioScheduler")),
            scope.get()
        )
}
