/*
 * Builds the MainViewModel from a Koin scope. It resolves the named UI and IO schedulers plus the
 * user repository, deep link repository and app version source, then passes them positionally.
 */
package com.ixrivik.app.di.screens

import com.ixrivik.app.repository.AppVersionSource
import com.ixrivik.app.repository.DeepLinkRepository
import com.ixrivik.app.repository.UserRepository
import com.ixrivik.app.presentation.screens.main.MainViewModel
import io.reactivex.Scheduler
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * A lookup without a matching definition makes Koin throw before construction, and parameters
 * passed at injection are ignored, so each call depends only on scope bindings.
 */
internal val MainFactory: (Scope, DefinitionParameters) -> MainViewModel =
    { scope, _ ->
        val uiScheduler = scope.get<Scheduler>(named("uiScheduler"))
        val ioScheduler = scope.get<Scheduler>(named("ioScheduler"))
        val userRepository = scope.get<UserRepository>()
        val deepLinkRepository = scope.get<DeepLinkRepository>()
        val appVersionService = scope.get<AppVersionSource>()

        MainViewModel(uiScheduler, ioScheduler, userRepository, deepLinkRepository, appVersionService)
    }
