// Stand-in for play-services-base com.google.android.gms.common.api.GoogleApiClient (the real SDK can't be had here).
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;

/**
 * A client for the added APIs. Here every API is local, so connect() always succeeds: onConnected is
 * posted to the main thread.
 */
public class GoogleApiClient {
    private final ConnectionCallbacks connectionCallbacks;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean connected;

    private GoogleApiClient(ConnectionCallbacks connectionCallbacks) {
        this.connectionCallbacks = connectionCallbacks;
    }

    public void connect() {
        if (connected) return;
        connected = true;
        mainHandler.post(() -> {
            if (connected && connectionCallbacks != null) connectionCallbacks.onConnected(null);
        });
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public interface ConnectionCallbacks {
        void onConnected(@Nullable Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(@NonNull ConnectionResult result);
    }

    public static final class Builder {
        private final ConnectionCallbacks connectionCallbacks;

        /**
         * The context and the failure listener are dropped, and addApi records nothing, unlike the
         * real builder; no client built here can fail to connect.
         */
        public Builder(@NonNull Context context, @NonNull ConnectionCallbacks connectedListener,
                       @NonNull OnConnectionFailedListener connectionFailedListener) {
            this.connectionCallbacks = connectedListener;
        }

        @NonNull
        public Builder addApi(@NonNull Api<?> api) {
            return this;
        }

        @NonNull
        public GoogleApiClient build() {
            return new GoogleApiClient(connectionCallbacks);
        }
    }
}
