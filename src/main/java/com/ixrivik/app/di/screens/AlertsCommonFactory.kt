/*
 * Builds an AlertFormViewModel from a Koin scope, looking up the UI and IO schedulers by qualifier
 * and the alerts repository by type.
 */
package com.ixrivik.app.di.screens

import com.ixrivik.app.repository.AlertsRepository
import com.ixrivik.app.presentation.screens.alerts.common.AlertFormViewModel
import io.reactivex.Scheduler
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Parameters passed at injection are ignored; the two schedulers share one type, so only the
 * qualifier string and argument position tell them apart.
 */
internal val AlertsCommonFactory: (Scope, DefinitionParameters) -> AlertFormViewModel =
    { scope, _ ->
        val uiScheduler = scope.get<Scheduler>(named("uiScheduler"))
        val ioScheduler = scope.get<Scheduler>(named("ioScheduler"))
        val alertsRepo = scope.get<AlertsRepository>()

        AlertFormViewModel(uiScheduler, ioScheduler, alertsRepo)
    }
