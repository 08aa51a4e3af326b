/*
 * Builds a SubscriptionWallViewModel for Koin, fetching both named schedulers and two further
 * dependencies from the scope.
 */
package com.ixrivik.app.di.screens

import org.koin.core.parameter.ParametersHolder
import com.ixrivik.app.presentation.screens.subscription.wall.SubscriptionWallViewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object SubscriptionWallFactory: (Scope, ParametersHolder) -> SubscriptionWallViewModel {
    /**
     * Constructor arguments are positional: the named schedulers go first, then two lookups
     * resolved purely by their expected parameter types.
     */
    override operator fun invoke(scope: Scope, params: ParametersHolder) : SubscriptionWallViewModel =
        SubscriptionWallViewModel(
            scope.get(named("uiScheduler")),
            scope.get(named("ioScheduler")),
            scope.get(),
            scope.get()
        )
}
