/*
 * Stores a component, an optional qualifier and an optional parameter factory, and resolves
 * AnalyticsTracker from that component's Koin container each time it is invoked. Since nothing is
 * looked up before invoke runs, it can back a lazy property.
 */
package com.ixrivik.app.presentation.screens.course.reviews.write

import android.content.ComponentCallbacks
import com.ixrivik.app.analytics.AnalyticsTracker
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.Qualifier

class KoinInjector(
    private val callbacks: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: (() -> DefinitionParameters)?
) : () -> AnalyticsTracker {

    override fun invoke(): AnalyticsTracker = callbacks.getKoin()
        .get(
            clazz = AnalyticsTracker::class,
            qualifier = qualifier,
            parameters = parameters)
}
