// Stand-in for the MoEngage SDK com.moengage.push.PushManager (the real SDK can't be had here).
package com.moengage.push;

import android.content.Context;
import android.util.Log;

/** Keeps the push token the app hands over (the MoEngage servers can't be reached from here). */
public final class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private String token;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void refreshToken(Context context, String token) {
        this.token = token;
        Log.v("MoEngage", "push token refreshed");
    }
}
