/*
 * Creates an OptInViewModel from a Koin scope, with the UI and IO schedulers looked up by
 * qualifier and the user repository by type.
 */
package com.ixrivik.app.di.screens

import com.ixrivik.app.repository.UserRepository
import com.ixrivik.app.presentation.screens.mysg.notifications.OptInViewModel
import io.reactivex.Scheduler
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Both schedulers share the Scheduler type, so only their qualifier and argument position
 * distinguish them; injection parameters are unused.
 */
internal val NotificationsFactory: (Scope, DefinitionParameters) -> OptInViewModel =
    { scope, _ ->
        val uiScheduler = scope.get<Scheduler>(named("uiScheduler"))
        val ioScheduler = scope.get<Scheduler>(named("ioScheduler"))
        val userRepository = scope.get<UserRepository>()

        OptInViewModel(uiScheduler, ioScheduler, userRepository)
    }
