// Stand-in for play-services-maps com.google.android.gms.maps.CameraUpdateFactory (the real SDK can't be had here).
package com.google.android.gms.maps;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.CameraPosition;

/** Makes {@link CameraUpdate}s. */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    /**
     * Usable at any time; the real factory throws before the maps SDK is initialized.
     */
    @NonNull
    public static CameraUpdate newCameraPosition(@NonNull CameraPosition cameraPosition) {
        return new CameraUpdate(current -> cameraPosition);
    }

    @NonNull
    public static CameraUpdate zoomIn() {
        return zoomBy(1f);
    }

    @NonNull
    public static CameraUpdate zoomOut() {
        return zoomBy(-1f);
    }

    private static CameraUpdate zoomBy(float amount) {
        return new CameraUpdate(current -> CameraPosition.builder(current).zoom(current.zoom + amount).build());
    }
}
