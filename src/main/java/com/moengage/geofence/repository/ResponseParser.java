/*
 * Turns network responses into the geofence model objects. parseFetchResponse2 and
 * parseHitResponse2 first reject a null response or a non-200 code. They then check through
 * isResultOk that the JSON body's result field is OK. The fetch parser then turns each fencesInfo
 * entry into a campaign through parseCampaign and parseTransitionType. The two response parsers
 * and parseCampaign catch their own exceptions, log them and return a failure value or null
 * instead of throwing.
 */
package com.moengage.geofence.repository;

import com.google.android.gms.location.Geofence;
import com.moe.pushlibrary.models.GeoLocation;
import com.moengage.core.DeviceUtils;
import com.moengage.core.Logger;
import com.moengage.core.network.NetworkResponse;
import com.moengage.geofence.model.GeofenceCampaign;
import com.moengage.geofence.model.GeofenceFetchResponse;
import com.moengage.geofence.model.GeofenceHitResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class to parse response from the server
 */
public class ResponseParser {
    /**
     * Required keys are transitionType, lat, lng, distance and geoId: a missing one or an unknown
     * transition throws, and the catch below returns null. Optional keys default to -1 for expiry
     * and ldelay, 0 for responsiveness_time and an empty string for cid, so a missing cid gives a
     * requestId such as "g7:".
     */
    GeofenceCampaign parseCampaign(JSONObject object) {
        try {
            GeofenceCampaign campaign = new GeofenceCampaign(
                    parseTransitionType(object.getString("transitionType")),
                    new GeoLocation(object.getDouble("lat"), object.getDouble("lng")),
                    (float) (object.getDouble("distance")),
                    object.optInt("expiry", -1),
                    object.optInt("ldelay", -1),
                    object.optInt("responsiveness_time"),
                    object.getString("geoId"),
                    object.optString("cid"),
                    object.getString("geoId") + ":" + object.optString("cid")
            );
            // a dwell fence without a loitering delay is skipped
            if (campaign.transitionType == Geofence.GEOFENCE_TRANSITION_DWELL &&
                    campaign.loiteringDelay == -1) {
                return null;
            }
            return campaign;
        } catch (Exception e) {
            Logger.error("ResponseParser campaignFromJson() : ", e);
        }
        return null;
    }

    /**
     * Maps the server's lowercase names to Geofence constants; any other text, such as "Enter",
     * throws IllegalArgumentException.
     */
    private int parseTransitionType(String transitionType) throws IllegalArgumentException {
        switch (transitionType) {
            case "enter":
                return Geofence.GEOFENCE_TRANSITION_ENTER;
            case "exit":
                return Geofence.GEOFENCE_TRANSITION_EXIT;
            case "dwell":
                return Geofence.GEOFENCE_TRANSITION_DWELL;
            default:
                throw new IllegalArgumentException("Not a valid transition type");
        }
    }

    /**
     * Null or empty text gives false. Otherwise the body must parse as JSON and have a result key,
     * or a JSONException is thrown, and only the exact value OK returns true.
     */
    boolean isResultOk(String res) throws JSONException {
        if (DeviceUtils.isNullOrEmpty(res)) {
            return false;
        }
        JSONObject resObj = new JSONObject(res);
        return "OK".equals(resObj.getString("result"));
    }

    GeofenceFetchResponse parseFetchResponse2(NetworkResponse networkResponse) {
        try {
            if (networkResponse == null) {
                return new GeofenceFetchResponse(false);
            }
            if (networkResponse.responseCode != 200) {
                return new GeofenceFetchResponse(false);
            }
            if (!isResultOk(networkResponse.responseBody)) {
                return new GeofenceFetchResponse(false);
            }
            JSONObject resObj = new JSONObject(networkResponse.responseBody);
            // A missing fencesInfo array throws and ends in the failure response below.
            JSONArray campaignArray = resObj.getJSONArray("fencesInfo");
            // An empty array still counts as success, so GeofenceRepository records the fetch
            // time.
            if (campaignArray.length() == 0) {
                return new GeofenceFetchResponse(true, new ArrayList<GeofenceCampaign>());
            }
            List<GeofenceCampaign> resCampaigns = new ArrayList<>();
            for (int i = 0; i < campaignArray.length(); i++) {
                GeofenceCampaign campaign = parseCampaign(campaignArray.getJSONObject(i));
                // Entries that parseCampaign rejects are skipped, e.g. three fences with one bad
                // entry yield a successful list of two.
                if (campaign != null) {
                    resCampaigns.add(campaign);
                }
            }
            return new GeofenceFetchResponse(true, resCampaigns);
        } catch (Exception e) {
            Logger.error("ResponseParser parseFetchResponse() : ", e);
        }
        return new GeofenceFetchResponse(false);
    }

    GeofenceHitResponse parseHitResponse2(NetworkResponse networkResponse) {
        try {
            if (networkResponse == null) {
                return new GeofenceHitResponse(false);
            }
            if (networkResponse.responseCode != 200) {
                return new GeofenceHitResponse(false);
            }
            // Success depends only on a 200 code and a result of OK; no other field of the body is
            // read.
            return new GeofenceHitResponse(isResultOk(networkResponse.responseBody));
        } catch (Exception e) {
            Logger.error("ResponseParser parseHitResponse() : ", e);
        }
        return new GeofenceHitResponse(false);
    }
}
