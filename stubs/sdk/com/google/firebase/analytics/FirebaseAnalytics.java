// Stand-in for firebase-analytics com.google.firebase.analytics.FirebaseAnalytics (the real SDK can't be had here).
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Analytics without the Firebase backend: events and user properties go to the log (tag FA). */
public final class FirebaseAnalytics {
    private static final String TAG = "FA";
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    @NonNull
    public static synchronized FirebaseAnalytics getInstance(@NonNull Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(@NonNull String name, @Nullable Bundle params) {
        Log.i(TAG, "Logging event: name=" + name + ", params=" + params);
    }

    public void setUserProperty(@NonNull String name, @Nullable String value) {
        Log.i(TAG, "Setting user property: " + name + "=" + value);
    }

    public void setUserId(@Nullable String id) {
        Log.i(TAG, "Setting user id: " + id);
    }
}
