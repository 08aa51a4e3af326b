/*
 * Immutable description of one geofence from the fetch response, built by
 * ResponseParser.parseCampaign; GeofenceLocalStore persists its requestId values.
 */
package com.moengage.geofence.model;

import com.moe.pushlibrary.models.GeoLocation;

public class GeofenceCampaign {
    /**
     * One of the Geofence.GEOFENCE_TRANSITION_ENTER, EXIT or DWELL constants, mapped from the
     * server's text value.
     */
    public final int transitionType;
    public final GeoLocation location;
    public final float radius;
    /**
     * Both expiryDuration and loiteringDelay hold -1 when the server omitted them; the parser
     * drops a dwell fence whose loiteringDelay is -1.
     */
    public final long expiryDuration;
    public final int loiteringDelay;
    public final int responsiveness;
    public final String geoId;
    public final String campaignId;
    /**
     * The geoId and campaignId joined by a colon, e.g. geoId g7 and cid c3 give g7:c3.
     */
    public final String requestId;

    public GeofenceCampaign(int transitionType, GeoLocation location, float radius, long expiryDuration,
                            int loiteringDelay, int responsiveness, String geoId, String campaignId, String requestId) {
        this.transitionType = transitionType;
        this.location = location;
        this.radius = radius;
        this.expiryDuration = expiryDuration;
        this.loiteringDelay = loiteringDelay;
        this.responsiveness = responsiveness;
        this.geoId = geoId;
        this.campaignId = campaignId;
        this.requestId = requestId;
    }

    @Override
    public String toString() {
        return "{\n" +
                "\"transitionType\": " + transitionType + ",\n" +
                " \"location\": " + location + ",\n" +
                " \"radius\": " + radius + ",\n" +
                " \"expiryDuration\": " + expiryDuration + ",\n" +
                " \"loiteringDelay\": " + loiteringDelay + ",\n" +
                " \"responsiveness\": " + responsiveness + ",\n" +
                " \"geoId\": \"" + geoId + "\" ,\n" +
                " \"campaignId\": \"" + campaignId + "\" ,\n" +
                " \"requestId\": \"" + requestId + "\" ,\n" +
                "}";
    }
}
