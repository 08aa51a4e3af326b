package com.ixrivik.app.di.screens

import com.ixrivik.app.presentation.screens.subscription.wall.SubscriptionWallViewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object SubscriptionWallFactory: (Scope, j.a.b.i.a) -> SubscriptionWallViewModel {
    /**
     * Two unqualified lookups follow the schedulers; each resolves by its constructor parameter's
     * type alone.
     */
    override operator fun invoke(scope: Scope, params: j.a.b.i.a) : SubscriptionWallViewModel =
        SubscriptionWallViewModel(
            scope.get(named("uiScheduler")),
            scope.get(named("ioScheduler")),
            scope.get(),
            scope.get()
        )
}
