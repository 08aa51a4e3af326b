// Stand-in for play-services-basement com.google.android.gms.common.api.ApiException (the real SDK can't be had here).
package com.google.android.gms.common.api;

import androidx.annotation.NonNull;

/** A failed API call, carrying its {@link Status}. */
public class ApiException extends Exception {
    protected final Status mStatus;

    public ApiException(@NonNull Status status) {
        super(status.getStatusCode() + ": " + (status.getStatusMessage() != null ? status.getStatusMessage() : ""));
        mStatus = status;
    }

    public int getStatusCode() {
        return mStatus.getStatusCode();
    }

    @NonNull
    public Status getStatus() {
        return mStatus;
    }
}
