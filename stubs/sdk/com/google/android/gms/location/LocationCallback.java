// Stand-in for play-services-location com.google.android.gms.location.LocationCallback (the real SDK can't be had here).
package com.google.android.gms.location;

/** Receives the results of {@link FusedLocationProviderClient#requestLocationUpdates}. */
public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }

    public void onLocationAvailability(LocationAvailability availability) {
    }
}
