/*
 * Exposes SessionManager through Koin, which caches the first value returned by
 * SessionManager.getInstance() and hands it to every injection.
 */
package com.ixrivik.app.di

import com.ixrivik.app.preferences.SessionManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Singleton definition to provide core SessionManager instances.
 */
internal object ConfigDefinition : Function2<Scope, ParametersHolder, SessionManager> {
    override fun invoke(context: Scope, parameters: ParametersHolder): SessionManager {
        return SessionManager.getInstance()
    }
}
