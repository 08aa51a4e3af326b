/*
 * Reads and writes geofence state kept in SharedPrefs for the given Context: the last fetch time,
 * last location, push id and stored geofence request ids. It also builds the base AppInfo used for
 * requests.
 */
package com.moengage.geofence.repository;

import android.content.Context;

import com.moe.pushlibrary.models.GeoLocation;
import com.moengage.core.DeviceUtils;
import com.moengage.core.SharedPrefs;
import com.moengage.core.model.AppInfo;
import com.moengage.core.rest.JsonBuilderFactory;
import com.moengage.geofence.model.GeofenceCampaign;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

public class GeofenceLocalStore {
    private Context context;

    public GeofenceLocalStore(Context context) {
        this.context = context;
    }

    AppInfo buildBaseRequest() throws JSONException {
        return JsonBuilderFactory.createAppInfo(context);
    }

    long getLastFetchTime() {
        return SharedPrefs.getInstance(context).getLastFetchTime();
    }

    String getPushId() {
        return SharedPrefs.getInstance(context).getPushId();
    }

    /**
     * Ids are stored as one semicolon-terminated string; e.g. "g1:c1;g2:c2;" splits to [g1:c1,
     * g2:c2] because split drops the trailing empty piece. The list from Arrays.asList is
     * fixed-size, so callers cannot add to it or remove from it.
     */
    List<String> getStoredGeoIds() {
        String storedGeoIds = SharedPrefs.getInstance(context).getStoredGeoIds();
        if (DeviceUtils.isNullOrEmpty(storedGeoIds)) {
            return new ArrayList<>();
        }
        List<String> ids;
        if (storedGeoIds.contains(";")) {
            ids = Arrays.asList(storedGeoIds.split(";"));
        } else {
            ids = new ArrayList<>();
            ids.add(storedGeoIds);
        }
        return ids;
    }

    GeoLocation getLastLocation() {
        return SharedPrefs.getInstance(context).getLastLocation();
    }

    void setLastFetchTime(long lastUpdatedTime) {
        SharedPrefs.getInstance(context).setLastFetchTime(lastUpdatedTime);
    }

    void setLastLocation(GeoLocation location) {
        SharedPrefs.getInstance(context).setLastLocation(location);
    }

    /**
     * Overwrites the stored ids with each campaign's requestId followed by a semicolon; an empty
     * list writes an empty string.
     */
    void saveGeoIds(List<GeofenceCampaign> campaigns) {
        StringBuilder pendingGeoIds = new StringBuilder();
        for (int i = 0, size = campaigns.size(); i < size; i++) {
            pendingGeoIds.append(campaigns.get(i).requestId);
            pendingGeoIds.append(";");
        }
        SharedPrefs.getInstance(context).setGeoIds(pendingGeoIds.toString());
    }
}
