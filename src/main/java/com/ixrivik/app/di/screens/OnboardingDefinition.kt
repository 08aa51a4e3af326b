/*
 * Builds an OnboardingViewModel on each call, taking the named UI and IO schedulers and one
 * type-resolved dependency from the Koin scope it receives.
 */
package com.ixrivik.app.di.screens

import org.koin.core.parameter.ParametersHolder
import com.ixrivik.app.presentation.screens.signinwall.onboarding.OnboardingViewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object OnboardingDefinition : Function2<Scope, ParametersHolder, OnboardingViewModel> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = OnboardingViewModel(
        scope.get(named("uiScheduler")),
        scope.get(named("ioScheduler")),
        scope.get()
    )
}
