// Stand-in for play-services-maps com.google.android.gms.maps.model.Marker (the real SDK can't be had here).
package com.google.android.gms.maps.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A marker on a map, kept in memory by the map that added it. The owner is told about every change
 * so it can redraw.
 */
public final class Marker {
    /** Not part of the real SDK: the stand-in map's hook for marker changes. */
    public interface Owner {
        void onMarkerChanged(Marker marker);

        void onMarkerRemoved(Marker marker);

        void onInfoWindowShown(Marker marker, boolean shown);
    }

    private static int nextId;
    private final String id = "m" + (nextId++);
    private final Owner owner;
    private LatLng position;
    private BitmapDescriptor icon;
    private String title;
    private final boolean draggable;
    private final float anchorU;
    private final float anchorV;
    private float zIndex;
    private Object tag;
    private boolean infoWindowShown;

    /** Not part of the real SDK: used by the stand-in GoogleMap. */
    public Marker(@NonNull Owner owner, @NonNull MarkerOptions options) {
        this.owner = owner;
        position = options.getPosition();
        icon = options.getIcon();
        title = options.getTitle();
        draggable = options.isDraggable();
        anchorU = options.getAnchorU();
        anchorV = options.getAnchorV();
        zIndex = options.getZIndex();
    }

    /** Unique per marker ("m0", "m1", ...), as in the real SDK. */
    @NonNull
    public String getId() {
        return id;
    }

    @NonNull
    public LatLng getPosition() {
        return position;
    }

    public void setPosition(@NonNull LatLng latLng) {
        position = latLng;
        owner.onMarkerChanged(this);
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
        owner.onMarkerChanged(this);
    }

    @Nullable
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(@Nullable BitmapDescriptor iconDescriptor) {
        icon = iconDescriptor;
        owner.onMarkerChanged(this);
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        owner.onMarkerChanged(this);
    }

    @Nullable
    public Object getTag() {
        return tag;
    }

    public void setTag(@Nullable Object tag) {
        this.tag = tag;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        owner.onInfoWindowShown(this, true);
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        owner.onInfoWindowShown(this, false);
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        owner.onMarkerRemoved(this);
    }
}
