/*
 * Routes the result of CurrentUserProvider.getInstance() into Koin so it can be injected, and Koin
 * caches the first value returned.
 */
package com.ixrivik.app.di

import com.ixrivik.app.manager.CurrentUserProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Singleton definition to provide CurrentUserProvider instance.
 */
internal object SettingsDefinition : Function2<Scope, ParametersHolder, CurrentUserProvider> {
    override fun invoke(context: Scope, parameters: ParametersHolder): CurrentUserProvider =
        CurrentUserProvider.getInstance()
}
