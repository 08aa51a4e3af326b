// Stand-in for play-services-basement com.google.android.gms.common.api.Status (the real SDK can't be had here).
package com.google.android.gms.common.api;

import androidx.annotation.Nullable;

/** A status code with an optional message. */
public class Status {
    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode, @Nullable String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Nullable
    public String getStatusMessage() {
        return statusMessage;
    }
}
