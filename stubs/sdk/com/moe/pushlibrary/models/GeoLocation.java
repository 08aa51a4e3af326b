// Stand-in for the MoEngage SDK com.moe.pushlibrary.models.GeoLocation (the real SDK can't be had here).
package com.moe.pushlibrary.models;

/** A point, as the in-tree geofence models hold it. */
public class GeoLocation {
    public final double latitude;
    public final double longitude;

    public GeoLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "{\"latitude\": " + latitude + ", \"longitude\": " + longitude + "}";
    }
}
