/*
 * Creates a SignUpViewModel from a Koin scope, handing it the named UI and IO schedulers and the
 * user repository.
 */
package com.ixrivik.app.di.screens

import com.ixrivik.app.repository.UserRepository
import com.ixrivik.app.presentation.screens.signinwall.signup.SignUpViewModel
import io.reactivex.Scheduler
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * The scheduler arguments must stay in UI-then-IO order because both are Scheduler values;
 * parameters passed at injection are dropped.
 */
internal val SignUpFactory: (Scope, DefinitionParameters) -> SignUpViewModel =
    { scope, _ ->
        val uiScheduler = scope.get<Scheduler>(named("uiScheduler"))
        val ioScheduler = scope.get<Scheduler>(named("ioScheduler"))
        val userRepository = scope.get<UserRepository>()

        SignUpViewModel(uiScheduler, ioScheduler, userRepository)
    }
