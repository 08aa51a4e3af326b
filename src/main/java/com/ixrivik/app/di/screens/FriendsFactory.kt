package com.ixrivik.app.di.screens

import com.ixrivik.app.presentation.screens.mysg.friends.FriendsViewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object FriendsFactory: (Scope, j.a.b.i.a) -> FriendsViewModel {
    /**
     * The ui scheduler goes first; swapping the two named lookups would still compile.
     */
    override operator fun invoke(scope: Scope, params: j.a.b.i.a) : FriendsViewModel =
        FriendsViewModel(
            scope.get(named("uiScheduler")),
            scope.get(named("ioScheduler")),
            scope.get()
        )
}
