/*
 * Supplies Koin with a FriendsViewModel built from the scope it is invoked in.
 */
package com.ixrivik.app.di.screens

import org.koin.core.parameter.ParametersHolder
import com.ixrivik.app.presentation.screens.mysg.friends.FriendsViewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object FriendsFactory: (Scope, ParametersHolder) -> FriendsViewModel {
    /**
     * Arguments are positional, so the named lookups must stay first; the third is resolved by
     * type and fails if the scope has no match.
     */
    override operator fun invoke(scope: Scope, params: ParametersHolder) : FriendsViewModel =
        FriendsViewModel(
            scope.get(named("uiScheduler")),
            scope.get(named("ioScheduler")),
            scope.get()
        )
}
