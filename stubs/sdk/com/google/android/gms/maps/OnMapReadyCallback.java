// Stand-in for play-services-maps com.google.android.gms.maps.OnMapReadyCallback (the real SDK can't be had here).
package com.google.android.gms.maps;

import androidx.annotation.NonNull;

public interface OnMapReadyCallback {
    void onMapReady(@NonNull GoogleMap googleMap);
}
