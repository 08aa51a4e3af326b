/*
 * Hands Koin the AppsFlyerLib object returned by the library's own getInstance accessor.
 */
package com.ixrivik.app.di

import com.appsflyer.AppsFlyerLib
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory definition to provide AppsFlyerLib instances.
 */

internal object AppsFlyerDefinition : Function2<Scope, ParametersHolder, AppsFlyerLib> {
    override fun invoke(context: Scope, parameters: ParametersHolder): AppsFlyerLib {
        // Because this is registered as a factory, Koin calls this accessor on every resolution
        // instead of caching the result.
        val appsFlyerLib = AppsFlyerLib.getInstance()

        return appsFlyerLib
    }
}
