// Stand-in for the Facebook SDK com.facebook.FacebookSdk (the real SDK can't be had here).
package com.facebook;

import android.content.Context;

/** Holds the application context; initialised at start by {@link com.facebook.internal.FacebookInitProvider}. */
public final class FacebookSdk {
    private static volatile Context applicationContext;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getApplicationContext() {
        if (applicationContext == null) {
            throw new FacebookException("The SDK has not been initialized, make sure to call FacebookSdk.sdkInitialize() first.");
        }
        return applicationContext;
    }
}
