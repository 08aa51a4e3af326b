/*
 * Binds the ApiHeaderInterceptor type in Koin to an ApiKeyTokenInterceptor, so callers that ask
 * for the interface get this implementation.
 */
package com.ixrivik.app.di

import com.ixrivik.app.data.remote.interceptors.ApiHeaderInterceptor
import com.ixrivik.app.data.remote.interceptors.ApiKeyTokenInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Singleton definition to provide ApiKeyTokenInterceptor instances.
 */
internal object ApiClientDefinition : Function2<Scope, ParametersHolder, ApiHeaderInterceptor> {
    override fun invoke(context: Scope, parameters: ParametersHolder): ApiHeaderInterceptor {
        // Koin resolves both constructor arguments from their declared parameter types, and a
        // missing definition makes resolution fail here.
        return ApiKeyTokenInterceptor(context.get(), context.get())
    }
}
