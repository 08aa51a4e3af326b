/*
 * When invoked, fetches an AnalyticsTracker from Koin through the given ComponentCallbacks,
 * passing the optional qualifier and parameters. The result is typed as Any, so callers must cast
 * it.
 */
package com.ixrivik.app.presentation.screens.course.reviews

import android.content.ComponentCallbacks
import com.ixrivik.app.analytics.AnalyticsTracker
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class CourseReviewRepositoryProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<Any> {
    override fun invoke(): Any =
        callbacks.getKoin().get(AnalyticsTracker::class, qualifier, parameters)
}
