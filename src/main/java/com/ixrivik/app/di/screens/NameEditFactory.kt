/*
 * Factory object that assembles an EditUserNameViewModel from definitions held in a Koin scope.
 */
package com.ixrivik.app.di.screens

import org.koin.core.parameter.ParametersHolder
import com.ixrivik.app.presentation.screens.mysg.account.edit.name.EditUserNameViewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object NameEditFactory: (Scope, ParametersHolder) -> EditUserNameViewModel {
    /**
     * The two schedulers are told apart only by their qualifier names, so swapping the strings
     * would swap the threads each one serves.
     */
    override operator fun invoke(scope: Scope, params: ParametersHolder) : EditUserNameViewModel =
        EditUserNameViewModel(
            scope.get(named("uiScheduler")),
            scope.get(named("ioScheduler")),
            scope.get()
        )
}
