/*
 * Builds a standalone Retrofit client for MediaApiService, separate from the ApiClient setup, with
 * Gson conversion and RxJava 2 call adapters.
 */
package com.ixrivik.app.di

import com.ixrivik.app.data.remote.MediaApiService
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Singleton definition to provide MediaApiService instances.
 */
internal object MediaApiServiceDefinition : Function2<Scope, ParametersHolder, MediaApiService> {
    override fun invoke(context: Scope, parameters: ParametersHolder): MediaApiService {
        // This is a bare OkHttpClient builder, so none of the interceptor definitions registered
        // in Koin are attached to media requests.
        val clientBuilder = OkHttpClient.Builder()
        // Retrofit needs a base URL before build(), and relative endpoint paths declared in
        // MediaApiService resolve against it.
        return Retrofit.Builder()
            .baseUrl("https://amazonaws.com")
            .client(clientBuilder.build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(MediaApiService::class.java)
    }
}
