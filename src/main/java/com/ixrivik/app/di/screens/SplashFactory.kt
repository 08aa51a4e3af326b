package com.ixrivik.app.di.screens

import com.ixrivik.app.presentation.screens.splash.SplashViewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object SplashFactory: (Scope, j.a.b.i.a) -> SplashViewModel {
    /**
     * Nine arguments: two named schedulers, then seven unqualified lookups that Koin matches to
     * constructor parameter types.
     */
    override operator fun invoke(scope: Scope, params: j.a.b.i.a) : SplashViewModel =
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
