// Stand-in for the MoEngage SDK com.moengage.core.MoEngage (the real SDK can't be had here).
package com.moengage.core;

import android.app.Application;
import android.util.Log;

import androidx.annotation.DrawableRes;

/** The MoEngage configuration, set once at start by {@link #initialise}. */
public final class MoEngage {
    private static MoEngage config;

    private final Application application;
    private final String appId;
    private final int smallIcon;
    private final int notificationColor;
    private final boolean tokenRegistrationOptedOut;
    private final int logLevel;

    private MoEngage(Builder builder) {
        application = builder.application;
        appId = builder.appId;
        smallIcon = builder.smallIcon;
        notificationColor = builder.notificationColor;
        tokenRegistrationOptedOut = builder.tokenRegistrationOptedOut;
        logLevel = builder.logLevel;
    }

    /**
     * Only stores the configuration, replacing any earlier one, and may log it; unlike the real
     * SDK, it starts no tracking, push registration or server sync.
     */
    public static void initialise(MoEngage moEngage) {
        config = moEngage;
        if (moEngage.logLevel >= 5) {
            Log.v("MoEngage", "initialised app " + moEngage.appId + ", token registration "
                    + (moEngage.tokenRegistrationOptedOut ? "by the app" : "by the SDK"));
        }
    }

    /** Not a member of the real SDK: the configuration the stand-in push helper renders with. */
    public static MoEngage getConfig() {
        return config;
    }

    public Application getApplication() {
        return application;
    }

    public int getSmallIcon() {
        return smallIcon;
    }

    public int getNotificationColor() {
        return notificationColor;
    }

    public static class Builder {
        private final Application application;
        private final String appId;
        private int smallIcon;
        private int notificationColor;
        private boolean tokenRegistrationOptedOut;
        private int logLevel;

        public Builder(Application application, String appId) {
            this.application = application;
            this.appId = appId;
        }

        public Builder setNotificationSmallIcon(@DrawableRes int icon) {
            smallIcon = icon;
            return this;
        }

        public Builder setNotificationColor(int colorRes) {
            notificationColor = colorRes;
            return this;
        }

        public Builder optOutTokenRegistration() {
            tokenRegistrationOptedOut = true;
            return this;
        }

        public Builder setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public MoEngage build() {
            return new MoEngage(this);
        }
    }
}
