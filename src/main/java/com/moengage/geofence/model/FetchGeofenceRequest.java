/*
 * Fetch request data: the shared app info plus the device location and foreground flag, which
 * ApiManager.fetchGeofence2 reads to build the request body.
 */
package com.moengage.geofence.model;

import com.moe.pushlibrary.models.GeoLocation;
import com.moengage.core.model.AppInfo;

/**
 * Request data for the geofence fetch API
 */
public class FetchGeofenceRequest extends AppInfo {
    public final GeoLocation location;
    public final boolean isForeground;

    public FetchGeofenceRequest(AppInfo appInfo, GeoLocation location, boolean isForeground) {
        super(appInfo);
        this.location = location;
        this.isForeground = isForeground;
    }
}
