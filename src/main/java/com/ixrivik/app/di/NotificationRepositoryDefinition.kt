/*
 * Provides TokenSource as a PushTokenProvider, created with the application context and two
 * dependencies resolved from Koin.
 */
package com.ixrivik.app.di

import com.ixrivik.app.device.PushTokenProvider
import com.ixrivik.app.device.TokenSource
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition to provide TokenSource instances.
 */
internal object NotificationRepositoryDefinition : Function2<Scope, ParametersHolder, TokenSource> {
    override fun invoke(context: Scope, parameters: ParametersHolder): TokenSource {
        // Because this is registered as a single, the provider and the dependencies it holds live
        // for the whole Koin application.
        return PushTokenProvider(context.androidContext(), context.get(), context.get())
    }
}
