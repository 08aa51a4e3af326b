/*
 * Implements LocationHelper with platform checks. Location counts as enabled only when
 * fine-location permission is granted and at least one of the GPS or network providers is on. The
 * settings dialog offers a cancel button that does nothing and a confirm button that opens the
 * system location source settings.
 */
package com.ixrivik.app.util2

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.provider.Settings
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixrivik.app.R

class LocationServicesChecker: LocationHelper {
    override fun isLocationEnabled(context: Context): Boolean {
        val hasPermission = hasFineLocationPermission(context)
        val providerEnabled = isLocationProviderEnabled(context)

        return hasPermission && providerEnabled
    }

    override fun hasFineLocationPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    override fun isLocationProviderEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gpsProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val networkProviderEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

        // Example: with GPS off but the network provider on, the result is still true.
        return gpsProviderEnabled || networkProviderEnabled
    }

    override fun showLocationSettingsDialog(context: Context) {
        // The same context both builds the dialog and starts the settings activity, so it must be
        // able to do both.
        MaterialAlertDialogBuilder(context)
            .setTitle(context.getString(R.string.dialog_ask_user_to_turn_on_location_title))
            .setMessage(context.getString(R.string.dialog_ask_user_to_turn_on_location_text))
            .setNegativeButton(R.string.cancel, NoOpClickListener)
            .setPositiveButton(R.string.location_permissions_denied_dialog_positive_button) { _, _ ->
                context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            .show()
    }
}
