/*
 * Adapts a lambda to the map-ready callback and passes it the GoogleMap once the map is usable.
 * The class is internal to the module.
 */
package com.ixrivik.app.presentation.screens.city.map

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback

internal class MapReadyAdapter(private val callback: (GoogleMap) -> Unit) : OnMapReadyCallback {
    override fun onMapReady(googleMap: GoogleMap) {
        callback.invoke(googleMap)
    }

}
