/*
 * Creates an EditLocationViewModel from a Koin scope, resolving the UI and IO schedulers by
 * qualifier name and the user repository by type.
 */
package com.ixrivik.app.di.screens

import com.ixrivik.app.repository.UserRepository
import com.ixrivik.app.presentation.screens.mysg.account.edit.location.EditLocationViewModel
import io.reactivex.Scheduler
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Any parameters supplied when the view model is requested are ignored, so every call builds its
 * instance from scope lookups alone.
 */
internal val LocationEditFactory: (Scope, DefinitionParameters) -> EditLocationViewModel =
    { scope, _ ->
        val uiScheduler = scope.get<Scheduler>(named("uiScheduler"))
        val ioScheduler = scope.get<Scheduler>(named("ioScheduler"))
        val userRepository = scope.get<UserRepository>()

        EditLocationViewModel(uiScheduler, ioScheduler, userRepository)
    }
