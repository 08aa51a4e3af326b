/*
 * Makes the default FirebaseInstallations instance injectable through Koin.
 */
package com.ixrivik.app.di

import com.google.firebase.installations.FirebaseInstallations
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Singleton definition to provide the FirebaseInstallations instance.
 */
internal object InstallationsDefinition : Function2<Scope, ParametersHolder, FirebaseInstallations> {
    /**
     * No context is passed, so this relies on the default Firebase app already being initialized
     * when the instance is first resolved.
     */
    override fun invoke(context: Scope, parameters: ParametersHolder): FirebaseInstallations =
        FirebaseInstallations.getInstance()
}
