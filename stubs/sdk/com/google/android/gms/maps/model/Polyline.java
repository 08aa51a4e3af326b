// Stand-in for play-services-maps com.google.android.gms.maps.model.Polyline (the real SDK can't be had here).
package com.google.android.gms.maps.model;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/** A polyline on a map, kept in memory by the map that added it. */
public final class Polyline {
    /** Not part of the real SDK: the stand-in map's hook for removal. */
    public interface Owner {
        void onPolylineRemoved(Polyline polyline);
    }

    private final Owner owner;
    private final List<LatLng> points;
    private final float width;
    private final int color;

    /** Not part of the real SDK: used by the stand-in GoogleMap. */
    public Polyline(@NonNull Owner owner, @NonNull PolylineOptions options) {
        this.owner = owner;
        points = new ArrayList<>(options.getPoints());
        width = options.getWidth();
        color = options.getColor();
    }

    @NonNull
    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public void remove() {
        owner.onPolylineRemoved(this);
    }
}
