/*
 * Wraps one private SharedPreferences file holding the app token, the logged user as Gson JSON,
 * latitude and longitude, and any other strings given to saveString. init must run before
 * getInstance, which throws a RuntimeException otherwise. Calling init again replaces both the
 * instance and the static preferences handle. Writes use apply, so they are not yet on disk when a
 * save method returns.
 */
package com.ixrivik.app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ixrivik.app.domain.model.User;

/**
 * Singleton class that wraps around Android's Shared Preferences
 */
@Deprecated
public class SessionManager {

    /**
     * Static and set by the constructor, so a later init points every caller at the new handle.
     */
    private static SharedPreferences prefs;
    private static SessionManager instance;
    private String latitudeKey = "LATITUDE_KEY";
    private String longitudeKey = "LONGITUDE_KEY";
    private String userKey = "logged_user_details";

    private SessionManager(Context context) {
        prefs = context.getSharedPreferences("PREF_SUPREME_GOLF", Context.MODE_PRIVATE);
    }

    public static SessionManager getInstance() {
        if (instance == null) {
            throw new RuntimeException("SharedPreferenceHelper is not initialized correctly");
        }
        return instance;
    }

    public static void init(Context context) {
        instance = new SessionManager(context);
    }

    public String getStringOrDefault(Context context, String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public String getAppToken() {
        if (prefs != null) {
            // Returns null when the token was never stored or init has not yet run.
            return prefs.getString("APP_TOKEN", null);
        }
        return null;

    }

    /**
     * The stored user entry (JSON) under the user key, or null when none is stored.
     */
    public String getUserKey() {
        return prefs.getString(userKey, null);
    }

    public User getUser() {
        Gson gson = new Gson();
        String json = prefs.getString(userKey, null);
        if (json != null && !json.isEmpty()) {
            // Gson throws on malformed JSON instead of returning null.
            return gson.fromJson(json, User.class);
        }
        return null;
    }

    public void saveLatitude(double latitude) {

        SharedPreferences.Editor editor = prefs.edit();
        // SharedPreferences has no double type, so the raw bits are kept as a long; reading needs
        // getLong then Double.longBitsToDouble to get the exact value back.
        editor.putLong(latitudeKey, Double.doubleToLongBits(latitude));
        editor.apply();

    }

    public void saveLongitude(double longitude) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(longitudeKey, Double.doubleToLongBits(longitude));
        editor.apply();

    }

    public void saveString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key,value);
        editor.apply();

    }

    public void saveUser(User user) {
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        // A null user writes nothing, so the previously stored user stays in place.
        if (user != null) {
            String json = gson.toJson(user);

            editor.putString(userKey, json);
            editor.apply();
        }
    }
}
