/*
 * Wraps the location helper lookup in a function object, so resolution waits until a caller
 * invokes it rather than happening at construction.
 */
package com.ixrivik.app.presentation.screens.search

import android.content.ComponentCallbacks
import com.ixrivik.app.util2.LocationHelper
import kotlin.jvm.functions.Function0
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the [LocationHelper] from the Koin root scope of [callbacks] when invoked.
 */
class LocationHelperProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<LocationHelper> {
    /**
     * Each call repeats the Koin lookup with the stored qualifier and parameters, so a missing
     * definition fails here, not when the provider is built.
     */
    override fun invoke(): LocationHelper =
        callbacks.getKoin().get(LocationHelper::class, qualifier, parameters)
}
