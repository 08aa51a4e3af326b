/*
 * Wraps a no-argument lambda as a map listener and runs it each time the camera comes to rest.
 */
package com.ixrivik.app.presentation.screens.city.map

import com.google.android.gms.maps.GoogleMap

class CameraIdleAdapter(private val callback: () -> Unit) : GoogleMap.OnCameraIdleListener {
    override fun onCameraIdle() {
        callback.invoke()
    }

}
