/*
 * Builds a FriendEditViewModel on each call from the Koin scope: the "uiScheduler" and
 * "ioScheduler" definitions by name, and one more argument by type.
 */
package com.ixrivik.app.di.screens

import org.koin.core.parameter.ParametersHolder
import com.ixrivik.app.presentation.screens.mysg.friends.edit.FriendEditViewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object FriendEditDefinition : Function2<Scope, ParametersHolder, FriendEditViewModel> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = FriendEditViewModel(
        scope.get(named("uiScheduler")),
        scope.get(named("ioScheduler")),
        scope.get()
    )
}
