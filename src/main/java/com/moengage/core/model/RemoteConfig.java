/*
 * Holds the SDK's server-driven settings: feature switches, event name lists, batching and timing
 * values. The constructor takes each default from the static values in RemoteConfigSettings.
 * fromJson starts from those defaults, overrides only the keys present in a config response, and
 * turns second-based durations into milliseconds. One shared instance is created lazily by
 * getInstance with default values and can be replaced through setInstance, for example with a
 * result of fromJson. equals compares most settings so two configs can be checked for differences.
 */
package com.moengage.core.model;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.moengage.core.Logger;
import com.moengage.core.remoteconfig.RemoteConfigSettings;
import com.moengage.core.utils.JsonUtils;

public class RemoteConfig {

	// debugging
	public boolean isLogEnabled;
	public String logToken;

	// session
	public long minimumSessionTime;
	/**
	 * Stays null unless a response carries "b_e"; the constructor never creates it.
	 */
	public Set<String> blockedEvents;

	// modules
	public boolean isAttributeEnabled;
	public boolean isIdentityEnabled;
	public boolean isGeofenceEnabled;
	public boolean isInAppEnabled;

	// events
	public int eventBatchCount;

	/**
	 * Milliseconds once parsed; fromJson scales the "d_s_r_i" value by 1000, so 60 becomes 60000.
	 */
	public long dataSyncRetryInterval;
	// push events
	public Set<String> filteredEvents;
	public boolean isPushFilterEnabled;
	public long pushFilterTimeout;
	/**
	 * Unlike the neighbouring durations, pushFilterTimeout and campaignIdExpiry are stored exactly
	 * as received, with no scaling by 1000.
	 */
	public long campaignIdExpiry;
	// update data
	public boolean isDataTrackingEnabled;
	public long dataSyncTime;
	/**
	 * Server entries are merged into the defaults rather than substituted for them.
	 */
	public Set<String> dataTrackingWhitelist;
	public long userActionCacheTime;

	// user
	public List<String> userIdRules;

	// session idle
	public long sessionIdleTime;

	/**
	 * Starts as an empty set; a non-null parsed "src_ext" set replaces it rather than being merged
	 * into it.
	 */
	public Set<String> srcExtensions;

	/**
	 * miAppId and miAppKey stay null unless the response carries them.
	 */
	public String miAppId;
	public String miAppKey;
	public boolean isMiPushEnabled;

	/**
	 * volatile so the double-checked locking in getInstance publishes a fully constructed object
	 * to other threads.
	 */
	private static volatile RemoteConfig instance;

	/**
	 * Each default is read from a RemoteConfigSettings static field at construction time, so a
	 * config built later reflects any change made to those fields in between.
	 */
	public RemoteConfig() {
		this.isLogEnabled = RemoteConfigSettings.isSdkEnabled;
		this.logToken = RemoteConfigSettings.cachedAppId;

		this.minimumSessionTime = RemoteConfigSettings.configSyncIntervalMillis;

		this.isAttributeEnabled = RemoteConfigSettings.isInAppEnabled;
		this.isIdentityEnabled = RemoteConfigSettings.isPushEnabled;
		this.isGeofenceEnabled = RemoteConfigSettings.isGeofenceEnabled;
		this.isInAppEnabled = RemoteConfigSettings.isDebugEnabled;

		this.eventBatchCount = RemoteConfigSettings.retryCount;

		this.dataSyncRetryInterval = RemoteConfigSettings.sessionTimeoutMillis;

		this.filteredEvents = new HashSet<>();
		// Copied into a new HashSet so that fromJson can add to it without touching the collection
		// held in RemoteConfigSettings; dataTrackingWhitelist is copied the same way.
		this.filteredEvents.addAll(RemoteConfigSettings.notificationEventNames);
		this.isPushFilterEnabled = RemoteConfigSettings.isEventTrackingEnabled;
		this.pushFilterTimeout = RemoteConfigSettings.batchTimeoutSeconds;
		this.campaignIdExpiry = RemoteConfigSettings.dataRetentionMillis;

		this.isDataTrackingEnabled = RemoteConfigSettings.isAnalyticsEnabled;
		this.dataSyncTime = RemoteConfigSettings.cacheExpiryMillis;
		this.dataTrackingWhitelist = new HashSet<>();
		this.dataTrackingWhitelist.addAll(RemoteConfigSettings.trackedEventNames);
		this.userActionCacheTime = RemoteConfigSettings.retryIntervalMillis;

		this.sessionIdleTime = RemoteConfigSettings.pollingIntervalMillis;
		this.srcExtensions = new HashSet<>();

		this.isMiPushEnabled = RemoteConfigSettings.isInitialized;
	}

	/**
	 * Keys that are absent keep the constructor's default. Any exception while reading, such as a
	 * wrong value type under a present key, is logged and null is returned, so the caller gets
	 * either a fully parsed config or nothing.
	 */
	public static RemoteConfig fromJson(JSONObject jsonObject) {
		try {
			RemoteConfig config = new RemoteConfig();
			// For state keys, a value other than "allowed" or "blocked" falls back to the
			// RemoteConfigSettings default, which is the same value the constructor already set.
			if (jsonObject.has("le_s")) {
				config.isLogEnabled = parseState(jsonObject, "le_s", RemoteConfigSettings.isSdkEnabled);
			}
			if (jsonObject.has("le_tkn")) {
				config.logToken = jsonObject.getString("le_tkn");
			}
			// Seconds are converted to milliseconds only for a positive value: 30 becomes 30000,
			// while 0 or a negative number leaves the default in place.
			if (jsonObject.has("m_s_t")) {
				long minSessionTime = jsonObject.getLong("m_s_t");
				if (minSessionTime > 0) {
					config.minimumSessionTime = minSessionTime * 1000L;
				}
			}
			if (jsonObject.has("b_e")) {
				JSONArray jsonArray = jsonObject.getJSONArray("b_e");
				config.blockedEvents = JsonUtils.jsonArrayToSet(jsonArray);
			}
			if (jsonObject.has("a_s")) {
				config.isAttributeEnabled = parseState(jsonObject, "a_s", RemoteConfigSettings.isInAppEnabled);
			}
			if (jsonObject.has("i_s")) {
				config.isIdentityEnabled = parseState(jsonObject, "i_s", RemoteConfigSettings.isPushEnabled);
			}
			if (jsonObject.has("g_s")) {
				config.isGeofenceEnabled = parseState(jsonObject, "g_s", RemoteConfigSettings.isGeofenceEnabled);
			}
			if (jsonObject.has("in_s")) {
				config.isInAppEnabled = parseState(jsonObject, "in_s", RemoteConfigSettings.isDebugEnabled);
			}
			// Stored as given, with no range check.
			if (jsonObject.has("e_b_c")) {
				config.eventBatchCount = jsonObject.getInt("e_b_c");
			}
			if (jsonObject.has("d_s_r_i")) {
				config.dataSyncRetryInterval = jsonObject.getLong("d_s_r_i") * 1000L;
			}
			// The parsed names are added to the default set, so a response can extend
			// filteredEvents but never remove a default entry.
			if (jsonObject.has("f_e")) {
				JSONArray jsonArray = jsonObject.getJSONArray("f_e");
				Set<String> set = JsonUtils.jsonArrayToSet(jsonArray);
				if (set != null) {
					config.filteredEvents.addAll(set);
				}
			}
			if (jsonObject.has("p_f_s")) {
				config.isPushFilterEnabled = parseState(jsonObject, "p_f_s", RemoteConfigSettings.isEventTrackingEnabled);
			}
			if (jsonObject.has("p_f_t")) {
				config.pushFilterTimeout = jsonObject.getLong("p_f_t");
			}
			if (jsonObject.has("cid_ex")) {
				config.campaignIdExpiry = jsonObject.getLong("cid_ex");

			}
			if (jsonObject.has("d_t")) {
				config.isDataTrackingEnabled = parseState(jsonObject, "d_t", RemoteConfigSettings.isAnalyticsEnabled);
			}
			if (jsonObject.has("dt_s_t")) {
				config.dataSyncTime = jsonObject.getLong("dt_s_t") * 1000L;
			}
			// Merged into the default whitelist the same way as "f_e".
			if (jsonObject.has("d_t_w_e")) {
				JSONArray jsonArray = jsonObject.getJSONArray("d_t_w_e");
				Set<String> set = JsonUtils.jsonArrayToSet(jsonArray);
				if (set != null) {
					config.dataTrackingWhitelist.addAll(set);
				}
			}
			if (jsonObject.has("u_a_c_t")) {
				config.userActionCacheTime = jsonObject.getLong("u_a_c_t") * 1000L;
			}
			// Replaces userIdRules outright; with no "b_uid_r" key the field stays null.
			if (jsonObject.has("b_uid_r")) {
				JSONArray jsonArray = jsonObject.getJSONArray("b_uid_r");
				config.userIdRules = JsonUtils.jsonArrayToList(jsonArray);
			}
			if (jsonObject.has("s_i_d")) {
				config.sessionIdleTime = jsonObject.getLong("s_i_d") * 1000L;
			}
			if (jsonObject.has("src_ext")) {
				JSONArray jsonArray = jsonObject.getJSONArray("src_ext");
				Set<String> set = JsonUtils.jsonArrayToSet(jsonArray);
				if (set != null) {
					config.srcExtensions = set;
				}
			}
			if (jsonObject.has("mi_app_id")) {
				config.miAppId = jsonObject.getString("mi_app_id");
			}
			if (jsonObject.has("mi_app_key")) {
				config.miAppKey = jsonObject.getString("mi_app_key");
			}
			if (jsonObject.has("mi_p_s")) {
				config.isMiPushEnabled = parseState(jsonObject, "mi_p_s", RemoteConfigSettings.isInitialized);
			}
			return config;
		} catch (Exception e) {
			Logger.error("RemoteConfig parseConfigApiResponse() : Exception ", e);
			return null;
		}
	}

	/**
	 * Lazily creates a default-valued instance; the second null check inside the lock stops two
	 * threads that both saw null from each creating one.
	 */
	public static RemoteConfig getInstance() {
		if (instance == null) {
			synchronized (RemoteConfig.class) {
				if (instance == null) {
					instance = new RemoteConfig();
				}
			}
		}
		return instance;
	}

	// "allowed" maps to true, "blocked" to false, anything else to the default
	private static boolean parseState(JSONObject jsonObject, String key, boolean defaultValue) {
		// Only the exact strings "allowed" and "blocked" change the result, and case matters, so
		// "Allowed" falls to the default. A JSONException from getString is logged and the default
		// is returned, so a bad state value does not make fromJson return null.
		try {
			String value = jsonObject.getString(key);
			switch (value) {
				case "allowed":
					return true;

				case "blocked":
					return false;

				default:
					return defaultValue;

			}

		} catch (JSONException e) {
			Logger.error(" getStateFromResponse ", e);
		}
		return defaultValue;
	}

	/**
	 * Replaces the shared instance without locking; passing null makes the next getInstance build
	 * a fresh default config.
	 */
	public static void setInstance(RemoteConfig instance) {
		RemoteConfig.instance = instance;
	}

	/**
	 * Compares the scalar settings, logToken and the collections blockedEvents, filteredEvents,
	 * dataTrackingWhitelist and userIdRules; srcExtensions, miAppId, miAppKey and isMiPushEnabled
	 * take no part, so two configs differing only in those count as equal.
	 */
	@Override public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || RemoteConfig.class != o.getClass()) return false;

		RemoteConfig that = (RemoteConfig) o;

		if (isLogEnabled != that.isLogEnabled) return false;
		if (minimumSessionTime != that.minimumSessionTime) return false;
		if (isAttributeEnabled != that.isAttributeEnabled) return false;
		if (isIdentityEnabled != that.isIdentityEnabled) return false;
		if (isGeofenceEnabled != that.isGeofenceEnabled) return false;
		if (isInAppEnabled != that.isInAppEnabled) return false;
		if (eventBatchCount != that.eventBatchCount) return false;
		if (dataSyncRetryInterval != that.dataSyncRetryInterval) return false;
		if (isPushFilterEnabled != that.isPushFilterEnabled) return false;
		if (pushFilterTimeout != that.pushFilterTimeout) return false;
		if (campaignIdExpiry != that.campaignIdExpiry) return false;
		if (isDataTrackingEnabled != that.isDataTrackingEnabled) return false;
		if (dataSyncTime != that.dataSyncTime) return false;
		if (userActionCacheTime != that.userActionCacheTime) return false;
		if (sessionIdleTime != that.sessionIdleTime) return false;
		if (logToken != null ? !logToken.equals(that.logToken) : that.logToken != null) return false;
		if (blockedEvents != null ? !blockedEvents.equals(that.blockedEvents) : that.blockedEvents != null) return false;
		if (filteredEvents != null ? !filteredEvents.equals(that.filteredEvents) : that.filteredEvents != null) {
			return false;
		}
		if (dataTrackingWhitelist != null ?
				!dataTrackingWhitelist.equals(that.dataTrackingWhitelist) :
				that.dataTrackingWhitelist != null) return false;
		return userIdRules != null ? userIdRules.equals(that.userIdRules) : that.userIdRules == null;
	}
}
