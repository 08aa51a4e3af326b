/*
 * Supplies an AnalyticsTracker each time it is invoked, passing the optional qualifier and
 * parameters through to Koin's get. As a function type, it can back a lazy delegate.
 */
package com.ixrivik.app.presentation.common.filters.advanced.form

import android.content.ComponentCallbacks
import com.ixrivik.app.analytics.AnalyticsTracker
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves the tracker from the Koin root scope.
class KoinLazyProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> AnalyticsTracker {
    override fun invoke(): AnalyticsTracker {
        // Each invocation asks Koin again; no instance is kept here.
        return callbacks.getKoin().get(AnalyticsTracker::class, qualifier, parameters)
    }
}
