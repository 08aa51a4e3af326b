/*
 * Result of the hit call; the constructor does not store the success flag.
 */
package com.moengage.geofence.model;

public class GeofenceHitResponse {
    public GeofenceHitResponse(boolean isSuccess) {
    }
}
