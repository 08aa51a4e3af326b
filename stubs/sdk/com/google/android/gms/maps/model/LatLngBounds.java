// Stand-in for play-services-maps com.google.android.gms.maps.model.LatLngBounds (the real SDK can't be had here).
package com.google.android.gms.maps.model;

import androidx.annotation.NonNull;

/** A latitude/longitude rectangle (no antimeridian crossing in this stand-in). */
public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(@NonNull LatLng southwest, @NonNull LatLng northeast) {
        // Unlike the real constructor, this one does not check the corners; the real one throws
        // IllegalArgumentException when the northeast latitude is below the southwest latitude.
        this.southwest = southwest;
        this.northeast = northeast;
    }

    @NonNull
    public LatLng getCenter() {
        return new LatLng((southwest.latitude + northeast.latitude) / 2, (southwest.longitude + northeast.longitude) / 2);
    }

    public boolean contains(@NonNull LatLng point) {
        return point.latitude >= southwest.latitude && point.latitude <= northeast.latitude
                && point.longitude >= southwest.longitude && point.longitude <= northeast.longitude;
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private double south = Double.POSITIVE_INFINITY;
        private double north = Double.NEGATIVE_INFINITY;
        private double west = Double.POSITIVE_INFINITY;
        private double east = Double.NEGATIVE_INFINITY;

        public Builder() {
        }

        @NonNull
        public Builder include(@NonNull LatLng point) {
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            // Plain min/max here, so including longitudes 170 and -170 gives west -170 and east
            // 170, a 340 degree span; the real builder picks the smaller span, 20 degrees across
            // the antimeridian.
            west = Math.min(west, point.longitude);
            east = Math.max(east, point.longitude);
            return this;
        }

        /** @throws IllegalStateException when no point was included */
        @NonNull
        public LatLngBounds build() {
            if (Double.isInfinite(south)) throw new IllegalStateException("no included points");
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
