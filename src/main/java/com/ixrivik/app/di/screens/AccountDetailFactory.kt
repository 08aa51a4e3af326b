/*
 * Builds a MyAccountDetailViewModel from a Koin scope, as a function object usable wherever a
 * (Scope, ParametersHolder) factory is expected.
 */
package com.ixrivik.app.di.screens

import org.koin.core.parameter.ParametersHolder
import com.ixrivik.app.presentation.screens.mysg.account.detail.MyAccountDetailViewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object AccountDetailFactory: (Scope, ParametersHolder) -> MyAccountDetailViewModel {
    /**
     * The two qualified lookups fill the first two constructor slots by name; the remaining four
     * are resolved from the scope by parameter type alone.
     */
    override operator fun invoke(scope: Scope, params: ParametersHolder) : MyAccountDetailViewModel =
        MyAccountDetailViewModel(
            scope.get(named("uiScheduler")),
            scope.get(named("ioScheduler")),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get())
}
