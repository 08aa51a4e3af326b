// Stand-in for play-services-maps com.google.android.gms.maps.GoogleMapOptions (the real SDK can't be had here).
package com.google.android.gms.maps;

import androidx.annotation.NonNull;

/** Options for a map created in code. Lite mode gives a map without gestures. */
public final class GoogleMapOptions {
    private boolean liteMode;
    private boolean mapToolbarEnabled = true;

    public GoogleMapOptions() {
    }

    @NonNull
    public GoogleMapOptions liteMode(boolean enabled) {
        liteMode = enabled;
        return this;
    }

    @NonNull
    public GoogleMapOptions mapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
        return this;
    }

    public Boolean getLiteMode() {
        return liteMode;
    }

    public Boolean getMapToolbarEnabled() {
        return mapToolbarEnabled;
    }
}
