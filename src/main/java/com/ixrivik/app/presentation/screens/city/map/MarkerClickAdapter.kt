/*
 * Adapts a lambda to the marker-click listener. The map receives the lambda's Boolean, and true
 * marks the click as consumed so the default marker behavior is skipped.
 */
package com.ixrivik.app.presentation.screens.city.map

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

class MarkerClickAdapter(private val callback: (Marker) -> Boolean) : GoogleMap.OnMarkerClickListener {
    override fun onMarkerClick(marker: Marker): Boolean {
        return callback.invoke(marker)
    }

}
