/*
 * Wraps a lambda as a map listener and passes it the integer reason code each time a camera move
 * begins.
 */
package com.ixrivik.app.presentation.screens.city.map

import com.google.android.gms.maps.GoogleMap

class CameraMoveStartedAdapter(private val callback: (Int) -> Unit) : GoogleMap.OnCameraMoveStartedListener {
    override fun onCameraMoveStarted(reason: Int) {
        callback.invoke(reason)
    }

}
