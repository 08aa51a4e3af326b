/*
 * Creates a RewardsViewModel from a Koin scope, using the UI and IO schedulers named by qualifier
 * and the user repository.
 */
package com.ixrivik.app.di.screens

import com.ixrivik.app.repository.UserRepository
import com.ixrivik.app.presentation.screens.mysg.rewards.RewardsViewModel
import io.reactivex.Scheduler
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Ignores any parameters supplied at injection; each call resolves the three dependencies again
 * and returns a new instance.
 */
internal val RewardsFactory: (Scope, DefinitionParameters) -> RewardsViewModel =
    { scope, _ ->
        val uiScheduler = scope.get<Scheduler>(named("uiScheduler"))
        val ioScheduler = scope.get<Scheduler>(named("ioScheduler"))
        val userRepository = scope.get<UserRepository>()

        RewardsViewModel(uiScheduler, ioScheduler, userRepository)
    }
