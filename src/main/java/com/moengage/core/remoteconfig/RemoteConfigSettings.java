/*
 * Process-wide static defaults for SDK feature switches, timings and tracked event names, all
 * public and mutable. The static block fills both event-name sets when the class is first loaded
 * and sets isInitialized to false; nothing in this class changes any value afterwards.
 */
package com.moengage.core.remoteconfig;

import com.moe.pushlibrary.lifecycle.ActivityLifeCycleManager;
import com.moengage.core.EventConstants;

import java.util.HashSet;
import java.util.Set;

public class RemoteConfigSettings {

    /**
     * Unassigned booleans such as this, isDebugEnabled and isSdkEnabled default to false, unlike
     * the switches set to true below.
     */
    public static boolean isAnalyticsEnabled;
    public static boolean isInAppEnabled = true;
    public static boolean isDebugEnabled;
    public static boolean isSdkEnabled;
    public static Set<String> trackedEventNames;
    public static Set<String> notificationEventNames;
    public static boolean isInitialized;
    public static int retryCount = 30;
    /**
     * 30 * 60 * 1000 = 1,800,000 ms, 30 minutes; the int product fits, so the cast only widens it.
     */
    public static long sessionTimeoutMillis = (long) (30 * 60 * 1000);
    public static boolean isEventTrackingEnabled = true;
    /**
     * Unlike the other durations this one is in seconds: 60 seconds.
     */
    public static long batchTimeoutSeconds = 60;
    /**
     * The 28L makes the product long: 28 * 86,400,000 = 2,419,200,000 ms, which is above the int
     * maximum of 2,147,483,647.
     */
    public static long dataRetentionMillis = 28L * 24 * 60 * 60 * 1000;
    /**
     * 3 * 60 * 60 * 1000 = 10,800,000 ms, three hours.
     */
    public static long cacheExpiryMillis = (long) (3 * 60 * 60 * 1000);
    public static long retryIntervalMillis = (long) (30 * 60 * 1000);
    public static long pollingIntervalMillis = (long) (30 * 60 * 1000);
    public static boolean isPushEnabled = true;
    public static boolean isGeofenceEnabled = true;
    public static String cachedAppId;
    /**
     * Same three hours as cacheExpiryMillis, computed in int and widened to long on assignment.
     */
    public static long configSyncIntervalMillis = (3 * 60 * 60 * 1000);

    static {
        notificationEventNames = new HashSet<>();
        notificationEventNames.add("NOTIFICATION_RECEIVED_MOE");

        trackedEventNames = new HashSet<>();
        // NOTIFICATION_RECEIVED_MOE is put in both sets, so it counts as a notification event and
        // as a tracked event.
        trackedEventNames.add("NOTIFICATION_RECEIVED_MOE");
        trackedEventNames.add("NOTIFICATION_CLICKED_MOE");
        trackedEventNames.add(EventConstants.INAPP_DISMISSED);
        trackedEventNames.add(EventConstants.INAPP_NAVIGATED);
        trackedEventNames.add(EventConstants.INAPP_CLICKED);
        trackedEventNames.add(com.moengage.core.EventConstants.INAPP_CUSTOM_ACTION);
        trackedEventNames.add("EVENT_ACTION_COUPON_CODE_COPY");
        trackedEventNames.add(ActivityLifeCycleManager.EVENT_ACTION_UNIVERSAL_ACTIVITY_START);
        trackedEventNames.add(ActivityLifeCycleManager.EVENT_ACTION_UNIVERSAL_ACTIVITY_START_NEW);
        trackedEventNames.add("EVENT_ACTION_ACTIVITY_START");
        trackedEventNames.add(ActivityLifeCycleManager.EVENT_ACTION_ACTIVITY_END);
        trackedEventNames.add("TOKEN_EVENT");
        trackedEventNames.add("MOE_APP_EXIT");
        trackedEventNames.add(EventConstants.IN_APP_SELF_HANDLED_SHOWN);
        trackedEventNames.add(EventConstants.IN_APP_SELF_HANDLED_DISMISSED);
        trackedEventNames.add(EventConstants.IN_APP_SELF_HANDLED_PRIMARY_CLICKED);
        trackedEventNames.add(EventConstants.IN_APP_SELF_HANDLED_SECONDARY_CLICKED);
        trackedEventNames.add(EventConstants.IN_APP_SELF_HANDLED_AVAILABLE);

        isInitialized = false;
    }
}
