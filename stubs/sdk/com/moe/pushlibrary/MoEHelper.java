// Stand-in for the MoEngage SDK com.moe.pushlibrary.MoEHelper (the real SDK can't be had here).
package com.moe.pushlibrary;

import android.content.Context;
import android.util.Log;

import com.moengage.core.model.AppStatus;

import java.util.HashMap;
import java.util.Map;

/**
 * The MoEngage user profile, kept on the device only (the MoEngage servers can't be reached from
 * here). Changes go to the log (tag MoEngage).
 */
public final class MoEHelper {
    private static MoEHelper instance;
    private final Map<String, Object> attributes = new HashMap<>();

    private MoEHelper() {
    }

    /**
     * The context argument is ignored, and every call returns the same instance.
     */
    public static synchronized MoEHelper getInstance(Context context) {
        if (instance == null) instance = new MoEHelper();
        return instance;
    }

    /**
     * Only logs the status; unlike the real SDK, no install or update event is tracked.
     */
    public void setAppStatus(AppStatus status) {
        Log.v("MoEngage", "app status " + status);
    }

    public void logoutUser() {
        attributes.clear();
        Log.v("MoEngage", "user logged out");
    }

    public void setUniqueId(int uniqueId) {
        setUserAttribute("USER_ATTRIBUTE_UNIQUE_ID", uniqueId);
    }

    public void setAlias(int alias) {
        setUserAttribute("USER_ATTRIBUTE_UNIQUE_ID_ALIAS", alias);
    }

    public void setFullName(String fullName) {
        setUserAttribute("USER_ATTRIBUTE_USER_NAME", fullName);
    }

    public void setFirstName(String firstName) {
        setUserAttribute("USER_ATTRIBUTE_USER_FIRST_NAME", firstName);
    }

    public void setLastName(String lastName) {
        setUserAttribute("USER_ATTRIBUTE_USER_LAST_NAME", lastName);
    }

    public void setEmail(String email) {
        setUserAttribute("USER_ATTRIBUTE_USER_EMAIL", email);
    }

    public void setUserAttribute(String name, String value) {
        setUserAttribute(name, (Object) value);
    }

    public void setUserLocation(double latitude, double longitude) {
        setUserAttribute("USER_ATTRIBUTE_USER_LOCATION", latitude + "," + longitude);
    }

    private synchronized void setUserAttribute(String name, Object value) {
        attributes.put(name, value);
        Log.v("MoEngage", "user attribute " + name + " set");
    }
}
