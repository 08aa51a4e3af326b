package com.ixrivik.app.di.screens

import com.ixrivik.app.presentation.screens.mysg.account.edit.name.EditUserNameViewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * The two schedulers share one type; only the qualifier names and argument order keep them apart.
 */
object NameEditFactory: (Scope, j.a.b.i.a) -> EditUserNameViewModel {
    override operator fun invoke(scope: Scope, params: j.a.b.i.a) : EditUserNameViewModel =
        EditUserNameViewModel(
            scope.get(named("uiScheduler")),
            scope.get(named("ioScheduler")),
            scope.get()
        )
}
