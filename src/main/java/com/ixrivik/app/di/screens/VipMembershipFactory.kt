/*
 * Creates a MembershipDetailsViewModel from a Koin scope, supplying the UI and IO schedulers by
 * qualifier and the user repository by type.
 */
package com.ixrivik.app.di.screens

import com.ixrivik.app.repository.UserRepository
import com.ixrivik.app.presentation.screens.mysg.vipmembership.MembershipDetailsViewModel
import io.reactivex.Scheduler
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Parameters passed at injection are discarded, so each call builds a new view model from fresh
 * scope lookups alone.
 */
internal val VipMembershipFactory: (Scope, DefinitionParameters) -> MembershipDetailsViewModel =
    { scope, _ ->
        val uiScheduler = scope.get<Scheduler>(named("uiScheduler"))
        val ioScheduler = scope.get<Scheduler>(named("ioScheduler"))
        val userRepo = scope.get<UserRepository>()

        MembershipDetailsViewModel(uiScheduler, ioScheduler, userRepo)
    }
