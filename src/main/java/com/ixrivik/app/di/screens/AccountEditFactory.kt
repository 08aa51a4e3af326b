/*
 * Creates an EditAccountViewModel for Koin by pulling its dependencies from the given scope when
 * the definition is invoked.
 */
package com.ixrivik.app.di.screens

import org.koin.core.parameter.ParametersHolder
import com.ixrivik.app.presentation.screens.mysg.account.edit.EditAccountViewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object AccountEditFactory: (Scope, ParametersHolder) -> EditAccountViewModel {
    /**
     * The "uiScheduler" and "ioScheduler" qualifiers pick named definitions; the last two
     * arguments come from the scope by type.
     */
    override operator fun invoke(scope: Scope, params: ParametersHolder) : EditAccountViewModel =
        EditAccountViewModel(
            scope.get(named("uiScheduler")),
            scope.get(named("ioScheduler")),
            scope.get(),
            scope.get()
        )
}
