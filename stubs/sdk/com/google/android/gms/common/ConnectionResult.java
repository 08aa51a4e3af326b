// Stand-in for play-services-base com.google.android.gms.common.ConnectionResult (the real SDK can't be had here).
package com.google.android.gms.common;

/** The outcome of a failed GoogleApiClient connection. */
public class ConnectionResult {
    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
