/*
 * Builds the ApiService Retrofit proxy from the Retrofit instance that ApiClient configures with
 * the application context.
 */
package com.ixrivik.app.di

import com.ixrivik.app.data.remote.ApiClient
import com.ixrivik.app.data.remote.ApiService
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Singleton definition to provide ApiService instances.
 */
internal object ApiServiceDefinition : Function2<Scope, ParametersHolder, ApiService> {
    override fun invoke(context: Scope, parameters: ParametersHolder): ApiService {
        val appContext = context.androidContext()
        // Retrofit's create() returns a proxy that implements the ApiService interface, and
        // because this is registered as a single, the setup runs once per Koin application.
        return ApiClient.createRetrofit(appContext).create(ApiService::class.java)
    }
}
