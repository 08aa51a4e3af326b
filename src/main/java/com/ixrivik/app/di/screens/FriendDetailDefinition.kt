/*
 * Supplies a FriendDetailViewModel that takes no constructor arguments and makes a new instance on
 * each call without reading the scope.
 */
package com.ixrivik.app.di.screens

import org.koin.core.parameter.ParametersHolder
import com.ixrivik.app.presentation.screens.mysg.friends.detail.FriendDetailViewModel
import org.koin.core.scope.Scope

internal object FriendDetailDefinition : Function2<Scope, ParametersHolder, FriendDetailViewModel> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = FriendDetailViewModel()
}
