/*
 * Creates the Google Play services fused location client for the application context and exposes
 * it through Koin.
 */
package com.ixrivik.app.di

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Singleton definition to provide FusedLocationProviderClient instances.
 */
internal object LocationClientDefinition : Function2<Scope, ParametersHolder, FusedLocationProviderClient> {
    override fun invoke(context: Scope, parameters: ParametersHolder): FusedLocationProviderClient {
        // This single instance is tied to the application context rather than to any screen, and
        // androidContext() fails if Koin was started without one.
        return LocationServices.getFusedLocationProviderClient(context.androidContext())
    }
}
