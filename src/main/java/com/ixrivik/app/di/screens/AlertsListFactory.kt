/*
 * Builds an AlertsViewModel from a Koin scope. The two schedulers are chosen by qualifier, and the
 * alerts, location and user repositories are resolved by type. All five are passed positionally to
 * the constructor.
 */
package com.ixrivik.app.di.screens

import com.ixrivik.app.repository.AlertsRepository
import com.ixrivik.app.repository.LocationRepository
import com.ixrivik.app.repository.UserRepository
import com.ixrivik.app.presentation.screens.alerts.list.AlertsViewModel
import io.reactivex.Scheduler
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Each call does fresh lookups and constructs a new view model. If any lookup has no matching
 * definition, Koin throws before the constructor runs. The parameters holder is unused.
 */
internal val AlertsListFactory: (Scope, DefinitionParameters) -> AlertsViewModel =
    { scope, _ ->
        val uiScheduler = scope.get<Scheduler>(named("uiScheduler"))
        val ioScheduler = scope.get<Scheduler>(named("ioScheduler"))
        val alertsRepo = scope.get<AlertsRepository>()
        val locationRepo = scope.get<LocationRepository>()
        val userRepo = scope.get<UserRepository>()

        AlertsViewModel(uiScheduler, ioScheduler, alertsRepo, locationRepo, userRepo)
    }
