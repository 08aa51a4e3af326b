/*
 * Extends AppInfo by copying its id, device info and name, then adds a location plus user, session
 * and campaign ids, all fixed at construction.
 */
package com.moengage.core.model;

import com.moe.pushlibrary.models.GeoLocation;

public class LocatedAppInfo extends AppInfo {
    public final GeoLocation        location;
    public final String             userId;
    public final String             sessionId;
    public final String             campaignId;

    public LocatedAppInfo(AppInfo appInfo, GeoLocation location, String userId, String sessionId, String campaignId) {
        super(appInfo);
        this.location = location;
        this.userId = userId;
        this.sessionId = sessionId;
        this.campaignId = campaignId;
    }
}
