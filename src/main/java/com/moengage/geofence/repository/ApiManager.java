/*
 * Sends the two geofence network calls, fetch and hit, as POST requests. Each method builds a URI
 * from the factory's base URI plus an endpoint path and adds its fields to the request's
 * deviceInfo JSON builder. It then wraps that object under query_params as the body and hands the
 * built request to NetworkResponseParser. Any exception, including one from a null location, is
 * logged and turned into a null return, which ResponseParser treats as a failure.
 */
package com.moengage.geofence.repository;

import com.moengage.core.Logger;
import com.moengage.core.network.NetworkResponse;
import com.moengage.core.network.NetworkResponseParser;
import com.moengage.core.network.RequestBuilder;
import com.moengage.core.rest.JsonBuilder;
import com.moengage.core.rest.JsonBuilderFactory;
import com.moengage.geofence.model.FetchGeofenceRequest;
import com.moengage.geofence.model.GeofenceHitRequest;

import org.json.JSONObject;

/**
 * Class for handling network calls
 */
public class ApiManager {
    NetworkResponse fetchGeofence2(FetchGeofenceRequest baseRequest) {
        try {
            RequestBuilder uriBuilder = JsonBuilderFactory.createRequest(JsonBuilderFactory.getUriBuilder().appendEncodedPath("v1/geoFences").build(),
                    RequestBuilder.HttpMethod.POST, baseRequest.appId);
            // Uses the request's own deviceInfo builder rather than a new one, so the parameters
            // below are added to that same object.
            JsonBuilder json = baseRequest.deviceInfo;
            // Coordinates are sent as strings via String.valueOf, e.g. latitude 12.5 becomes
            // "12.5", while isForeground stays a boolean.
            json.addParam("lat", String.valueOf(baseRequest.location.latitude));
            json.addParam("lng", String.valueOf(baseRequest.location.longitude));
            json.addParam("isForeground", baseRequest.isForeground);
            JSONObject post = new JSONObject();
            post.put("query_params", json.build());
            uriBuilder.setBody(post);
            return new NetworkResponseParser(uriBuilder.build()).parse();
        } catch (Exception e) {
            Logger.error("LOC_ApiManager fetchGeofence() : ", e);
            return null;
        }
    }

    NetworkResponse geofenceHit2(GeofenceHitRequest request) {
        try {
            RequestBuilder uriBuilder = JsonBuilderFactory.createRequest(JsonBuilderFactory.getUriBuilder().appendEncodedPath("v1/geoFenceHit").build(),
                    RequestBuilder.HttpMethod.POST, request.appId);
            // Same body layout as the fetch call, but with curr_lat and curr_long keys plus the
            // hit-specific geoIds, transitionType and push_id fields.
            JsonBuilder json = request.deviceInfo;
            json.addParam("curr_lat", String.valueOf(request.location.latitude));
            json.addParam("curr_long", String.valueOf(request.location.longitude));
            json.addParam("geoIds", request.geoIds);
            json.addParam("isForeground", request.isForeground);
            json.addParam("transitionType", request.transitionType);
            json.addParam("push_id", request.pushId);
            JSONObject post = new JSONObject();
            post.put("query_params", json.build());
            uriBuilder.setBody(post);
            return new NetworkResponseParser(uriBuilder.build()).parse();
        } catch (Exception e) {
            Logger.error("LOC_ApiManager geofenceHit() : ", e);
            return null;
        }
    }
}
