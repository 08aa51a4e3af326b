/*
 * Geofence hit request: the shared app info plus the current location, transition, geofence ids
 * and push id that ApiManager.geofenceHit2 sends.
 */
package com.moengage.geofence.model;

import com.moe.pushlibrary.models.GeoLocation;
import com.moengage.core.model.AppInfo;

/**
 * Class for hit api request
 */
public class GeofenceHitRequest extends AppInfo {
    public final boolean isForeground;
    public final GeoLocation location;
    public final String transitionType;
    /**
     * Held as one string and sent unchanged as the geoIds parameter.
     */
    public final String geoIds;
    public final String pushId;

    public GeofenceHitRequest(AppInfo appInfo, boolean isForeground,
                              GeoLocation location, String transitionType, String geoIds, String pushId) {
        super(appInfo);
        this.isForeground = isForeground;
        this.location = location;
        this.transitionType = transitionType;
        this.geoIds = geoIds;
        this.pushId = pushId;
    }
}
