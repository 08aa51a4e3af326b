/*
 * Contract for location permission and provider checks, plus a prompt that leads the user to
 * location settings.
 */
package com.ixrivik.app.util2

import android.content.Context

interface LocationHelper {
    fun isLocationEnabled(context: Context): Boolean
    fun hasFineLocationPermission(context: Context): Boolean
    fun isLocationProviderEnabled(context: Context): Boolean

    fun showLocationSettingsDialog(context: Context)
}
