/*
 * Creates an EditHandicapViewModel from a Koin scope, using the named UI and IO schedulers and the
 * user repository.
 */
package com.ixrivik.app.di.screens

import com.ixrivik.app.repository.UserRepository
import com.ixrivik.app.presentation.screens.mysg.account.edit.handicap.EditHandicapViewModel
import io.reactivex.Scheduler
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * The first two constructor arguments are both Scheduler values, so they must stay in UI-then-IO
 * order; injection parameters are discarded.
 */
internal val HandicapEditFactory: (Scope, DefinitionParameters) -> EditHandicapViewModel =
    { scope, _ ->
        val uiScheduler = scope.get<Scheduler>(named("uiScheduler"))
        val ioScheduler = scope.get<Scheduler>(named("ioScheduler"))
        val userRepository = scope.get<UserRepository>()

        EditHandicapViewModel(uiScheduler, ioScheduler, userRepository)
    }
