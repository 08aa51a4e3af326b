// Stand-in for play-services-maps com.google.android.gms.maps.model.PolylineOptions (the real SDK can't be had here).
package com.google.android.gms.maps.model;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Describes a polyline to add with GoogleMap.addPolyline. */
public final class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();
    private float width = 10f;
    private int color = 0xff000000;

    public PolylineOptions() {
    }

    @NonNull
    public PolylineOptions add(@NonNull LatLng... points) {
        this.points.addAll(Arrays.asList(points));
        return this;
    }

    @NonNull
    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    @NonNull
    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    @NonNull
    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }
}
