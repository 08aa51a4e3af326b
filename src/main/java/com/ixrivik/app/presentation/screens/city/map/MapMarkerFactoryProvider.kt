package com.ixrivik.app.presentation.screens.city.map

import android.content.ComponentCallbacks
import com.ixrivik.app.core.ui.api.MapMarkerFactory

// Resolves the MapMarkerFactory from the dependency container's root scope.
public class MapMarkerFactoryProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: j.a.b.j.a?,
    private val parameters: () -> Any?
) : Function0<MapMarkerFactory> {
    /**
     * Resolution happens on each invoke, not at construction, so the container must already be
     * started when this is first called.
     */
    override fun invoke(): MapMarkerFactory {
        return j.a.a.b.a.a.a(callbacks).d().e(MapMarkerFactory::class, qualifier, parameters)
    }
}
