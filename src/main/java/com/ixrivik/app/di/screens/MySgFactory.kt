/*
 * Creates a DashboardViewModel from a Koin scope, supplying the named UI and IO schedulers and the
 * user repository.
 */
package com.ixrivik.app.di.screens

import com.ixrivik.app.repository.UserRepository
import com.ixrivik.app.presentation.screens.mysg.DashboardViewModel
import io.reactivex.Scheduler
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Parameters given at injection time are dropped; each call resolves its dependencies afresh and
 * returns a new view model.
 */
internal val MySgFactory: (Scope, DefinitionParameters) -> DashboardViewModel =
    { scope, _ ->
        val uiScheduler = scope.get<Scheduler>(named("uiScheduler"))
        val ioScheduler = scope.get<Scheduler>(named("ioScheduler"))
        val userRepository = scope.get<UserRepository>()

        DashboardViewModel(uiScheduler, ioScheduler, userRepository)
    }
