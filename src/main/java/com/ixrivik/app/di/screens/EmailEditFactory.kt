/*
 * Creates an EditEmailViewModel from a Koin scope, supplying the named UI and IO schedulers and
 * the user repository.
 */
package com.ixrivik.app.di.screens

import com.ixrivik.app.repository.UserRepository
import com.ixrivik.app.presentation.screens.mysg.account.edit.email.EditEmailViewModel
import io.reactivex.Scheduler
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Ignores any parameters given at injection time; a missing qualified scheduler or repository
 * definition makes the lookup throw before construction.
 */
internal val EmailEditFactory: (Scope, DefinitionParameters) -> EditEmailViewModel =
    { scope, _ ->
        val uiScheduler = scope.get<Scheduler>(named("uiScheduler"))
        val ioScheduler = scope.get<Scheduler>(named("ioScheduler"))
        val userRepository = scope.get<UserRepository>()

        EditEmailViewModel(uiScheduler, ioScheduler, userRepository)
    }
