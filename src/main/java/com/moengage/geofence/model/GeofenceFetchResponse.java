/*
 * Outcome of the geofence fetch call: a success flag and the parsed campaigns.
 */
package com.moengage.geofence.model;

import java.util.List;

public class GeofenceFetchResponse {
    public boolean isSuccess;
    public List<GeofenceCampaign> campaignList;

    public GeofenceFetchResponse(boolean isSuccess, List<GeofenceCampaign> campaignList) {
        this.isSuccess = isSuccess;
        this.campaignList = campaignList;
    }

    /**
     * Leaves campaignList null; ResponseParser uses this form for every failure, while its
     * successful parses always pass a list, possibly empty.
     */
    public GeofenceFetchResponse(boolean isSuccess) {
        this(isSuccess, null);
    }

    @Override
    public String toString() {
        return "GeofenceFetchResponse{" +
                "isSuccess=" + isSuccess +
                ", campaignList=" + campaignList +
                '}';
    }
}
