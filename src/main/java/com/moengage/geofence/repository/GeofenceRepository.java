/*
 * Coordinates the geofence API client and local store. fetchGeofences builds a request from the
 * stored app info and calls the API. Only on success does it record the current time as the last
 * fetch time. hitGeofence reports a transition with the stored push id and discards the result.
 * The remaining methods pass location, fetch time and geofence ids through to the store.
 */
package com.moengage.geofence.repository;

import com.moe.pushlibrary.models.GeoLocation;
import com.moengage.core.DeviceUtils;
import com.moengage.core.Logger;
import com.moengage.geofence.model.FetchGeofenceRequest;
import com.moengage.geofence.model.GeofenceCampaign;
import com.moengage.geofence.model.GeofenceFetchResponse;
import com.moengage.geofence.model.GeofenceHitRequest;

import java.util.List;

import org.json.JSONException;

public class GeofenceRepository {
    private GeofenceApiClient apiClient;
    private GeofenceLocalStore store;

    public GeofenceRepository(GeofenceLocalStore store, GeofenceApiClient apiClient) {
        this.store = store;
        this.apiClient = apiClient;
    }

    /**
     * A JSONException from building the app info propagates to the caller; apiResponse cannot be
     * null because the parser always returns an object.
     */
    public GeofenceFetchResponse fetchGeofences(GeoLocation location, boolean isForeground) throws JSONException {
        FetchGeofenceRequest request = new FetchGeofenceRequest(store.buildBaseRequest(), location, isForeground);
        GeofenceFetchResponse apiResponse = apiClient.fetchGeofences(request);
        Logger.info("LocationRepository fetchGeofence() : Api response: " + apiResponse);
        if (!apiResponse.isSuccess) {
            return apiResponse;
        }
        store.setLastFetchTime(DeviceUtils.getCurrentTimeMillis());
        return apiResponse;
    }

    /**
     * Every failure, including a JSONException from the app info, is logged and swallowed, so
     * callers get no signal of success or failure.
     */
    public void hitGeofence(GeoLocation location, String geoIds, String transitionType, boolean isForeground) {
        try {
            GeofenceHitRequest request = new GeofenceHitRequest(store.buildBaseRequest(),
                    isForeground, location, transitionType, geoIds, store.getPushId());
            apiClient.hitGeofence(request);
        } catch (Exception e) {
            Logger.error("LocationRepository geofenceHit() : ", e);
        }
    }

    public GeoLocation getLastLocation(){
        return store.getLastLocation();
    }

    public long getLastFetchTime() {
        return store.getLastFetchTime();
    }

    public List<String> getStoredGeoIds() {
        return store.getStoredGeoIds();
    }

    public void setLastLocation(GeoLocation location) {
        store.setLastLocation(location);
    }


    /**
     * Null or empty input returns early, so previously stored ids are kept instead of being
     * cleared.
     */
    public void saveGeoIds(List<GeofenceCampaign> geofences) {
        if (geofences == null || geofences.isEmpty()) {
            return;
        }
        store.saveGeoIds(geofences);
    }
}
