/*
 * Binds ClientInfoInterceptor to a UserAgentInterceptor built from two dependencies that Koin
 * resolves the first time the definition runs.
 */
package com.ixrivik.app.di

import com.ixrivik.app.data.remote.interceptors.ClientInfoInterceptor
import com.ixrivik.app.data.remote.interceptors.UserAgentInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Singleton definition to provide UserAgentInterceptor instances.
 */
internal object ApiRepositoryDefinition : Function2<Scope, ParametersHolder, ClientInfoInterceptor> {
    override fun invoke(context: Scope, parameters: ParametersHolder): ClientInfoInterceptor {
        // The two get() calls can resolve to different types, because each one is inferred from
        // the constructor parameter it fills.
        return UserAgentInterceptor(context.get(), context.get())
    }
}
