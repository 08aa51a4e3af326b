/*
 * Wraps the analytics tracker lookup in a function object, so resolution waits until a caller
 * invokes it rather than happening at construction.
 */
package com.ixrivik.app.presentation.screens.search

import android.content.ComponentCallbacks
import com.ixrivik.app.analytics.AnalyticsTracker
import kotlin.jvm.functions.Function0
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the [AnalyticsTracker] from the Koin root scope of [callbacks] when invoked.
 */
class AnalyticsTrackerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<AnalyticsTracker> {
    /**
     * Each call repeats the Koin lookup with the stored qualifier and parameters, so a missing
     * definition fails here, not when the provider is built.
     */
    override fun invoke(): AnalyticsTracker =
        callbacks.getKoin().get(AnalyticsTracker::class, qualifier, parameters)
}
