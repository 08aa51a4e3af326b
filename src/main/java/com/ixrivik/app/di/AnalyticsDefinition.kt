/*
 * Supplies Koin with the FirebaseAnalytics instance, obtained from the application context held by
 * the Koin scope.
 */
package com.ixrivik.app.di

import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Singleton definition to provide FirebaseAnalytics instances.
 */
internal object AnalyticsDefinition : Function2<Scope, ParametersHolder, FirebaseAnalytics> {
    /**
     * The parameters holder is ignored, and androidContext() fails if Koin was started without an
     * Android context.
     */
    override fun invoke(context: Scope, parameters: ParametersHolder): FirebaseAnalytics =
        FirebaseAnalytics.getInstance(context.androidContext())
}
