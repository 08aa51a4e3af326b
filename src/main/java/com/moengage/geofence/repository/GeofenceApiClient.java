/*
 * Runs each network call through ApiManager and turns the raw NetworkResponse into a typed result
 * with ResponseParser. The parser maps a null response to a failure object, so neither method here
 * returns null.
 */
package com.moengage.geofence.repository;

import com.moengage.geofence.model.FetchGeofenceRequest;
import com.moengage.geofence.model.GeofenceFetchResponse;
import com.moengage.geofence.model.GeofenceHitRequest;
import com.moengage.geofence.model.GeofenceHitResponse;

public class GeofenceApiClient {
    private ApiManager apiManager;
    private ResponseParser parser;

    public GeofenceApiClient(ApiManager apiManager) {
        this.apiManager = apiManager;
        parser = new ResponseParser();
    }

    GeofenceFetchResponse fetchGeofences(FetchGeofenceRequest request) {
        return parser.parseFetchResponse2(apiManager.fetchGeofence2(request));
    }

    GeofenceHitResponse hitGeofence(GeofenceHitRequest request) {
        return parser.parseHitResponse2(apiManager.geofenceHit2(request));
    }
}
