// Stand-in for play-services-location com.google.android.gms.location.LocationAvailability (the real SDK can't be had here).
package com.google.android.gms.location;

/** Whether locations can currently be delivered. */
public final class LocationAvailability {
    private final boolean available;

    LocationAvailability(boolean available) {
        this.available = available;
    }

    public boolean isLocationAvailable() {
        return available;
    }
}
