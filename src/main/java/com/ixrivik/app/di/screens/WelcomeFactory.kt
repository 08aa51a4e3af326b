package com.ixrivik.app.di.screens

import com.ixrivik.app.presentation.screens.signinwall.welcome.WelcomeViewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Swapping the uiScheduler and ioScheduler lookups would still compile, since both resolve by
 * name.
 */
object WelcomeFactory: (Scope, j.a.b.i.a) -> WelcomeViewModel {
    override operator fun invoke(scope: Scope, params: j.a.b.i.a) : WelcomeViewModel =
        WelcomeViewModel(
            scope.get(named("uiScheduler")),
            scope.get(named("ioScheduler")),
            scope.get()
        )
}
