/*
 * Contract for a handler that takes an Android Intent and returns a boolean result.
 */
package com.moengage.geofence.intent;

import android.content.Intent;

public interface IntentHandler {
    boolean handleIntent(Intent intent);
}
