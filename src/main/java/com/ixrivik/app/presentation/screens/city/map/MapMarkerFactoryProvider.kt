/*
 * Wraps a lookup of the MapMarkerFactory in a Function0, so it can be resolved lazily from the
 * component's Koin container.
 */
package com.ixrivik.app.presentation.screens.city.map

import android.content.ComponentCallbacks
import com.ixrivik.app.ui.common.MapMarkerFactory
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves the MapMarkerFactory from the dependency container's root scope.
public class MapMarkerFactoryProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<MapMarkerFactory> {
    override fun invoke(): MapMarkerFactory {
        // Looks up by class with the stored qualifier and parameters on every call. Whether the
        // instance is shared depends on how it was declared to Koin.
        return callbacks.getKoin().get(MapMarkerFactory::class, qualifier, parameters)
    }
}
