package com.ixrivik.app.di.screens

import com.ixrivik.app.presentation.screens.mysg.friends.detail.FriendDetailViewModel
import org.koin.core.scope.Scope

/**
 * This definition resolves nothing, so it cannot fail on a missing binding.
 */
internal object FriendDetailDefinition : Function2<Scope, j.a.b.i.a, FriendDetailViewModel> {

    override fun invoke(scope: Scope, parametersHolder: j.a.b.i.a) = FriendDetailViewModel()
}
