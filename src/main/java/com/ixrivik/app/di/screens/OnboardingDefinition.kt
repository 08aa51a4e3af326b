package com.ixrivik.app.di.screens

import com.ixrivik.app.presentation.screens.signinwall.onboarding.OnboardingViewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Builds the onboarding view model; the scheduler names must be registered in the scope.
 */
internal object OnboardingDefinition : Function2<Scope, j.a.b.i.a, OnboardingViewModel> {

    override fun invoke(scope: Scope, parametersHolder: j.a.b.i.a) = OnboardingViewModel(
        scope.get(named("uiScheduler")),
        scope.get(named("ioScheduler")),
        scope.get()
    )
}
