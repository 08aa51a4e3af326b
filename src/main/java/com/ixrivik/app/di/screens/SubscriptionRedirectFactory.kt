/*
 * Factory object that lets Koin build a SubscriptionRedirectViewModel from the scope it is called
 * with.
 */
package com.ixrivik.app.di.screens

import org.koin.core.parameter.ParametersHolder
import com.ixrivik.app.presentation.screens.subscription.redirect.SubscriptionRedirectViewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object SubscriptionRedirectFactory: (Scope, ParametersHolder) -> SubscriptionRedirectViewModel {
    /**
     * The qualified lookups pass the "uiScheduler" then "ioScheduler" definitions; the third
     * argument is matched by type from the same scope.
     */
    override operator fun invoke(scope: Scope, params: ParametersHolder) : SubscriptionRedirectViewModel =
        SubscriptionRedirectViewModel(
            scope.get(named("uiScheduler")),
            scope.get(named("ioScheduler")),
            scope.get()
        )
}
