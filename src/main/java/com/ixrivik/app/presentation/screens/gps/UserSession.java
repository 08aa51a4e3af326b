/*
 * The scorecard's session settings. The round type sent when a round starts is the tee chosen in
 * the GPS settings (RangefinderSettings, "Tees"), as the edit-scorecard screen sends it; null when
 * no tee is set.
 */
package com.ixrivik.app.presentation.screens.gps;

import android.content.Context;

public class UserSession {

    private static UserSession instance;
    private final Context context;

    private UserSession(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UserSession getInstance(Context context) {
        if (instance == null) {
            instance = new UserSession(context);
        }
        return instance;
    }

    public String getType() {
        return RangefinderSettings.getInstance(context).getTees();
    }
}
