package com.ixrivik.app.di.screens

import com.ixrivik.app.presentation.screens.mysg.account.edit.password.EditPasswordViewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object PasswordEditFactory: (Scope, j.a.b.i.a) -> EditPasswordViewModel {
    /**
     * The unqualified get resolves by the constructor parameter's type; a missing definition fails
     * at creation.
     */
    override operator fun invoke(scope: Scope, params: j.a.b.i.a) : EditPasswordViewModel =
        EditPasswordViewModel(
            scope.get(named("uiScheduler")),
            scope.get(named("ioScheduler")),
            scope.get()
        )
}
