// Stand-in for play-services-maps com.google.android.gms.maps.model.BitmapDescriptor (the real SDK can't be had here).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** An image for a marker; made by {@link BitmapDescriptorFactory}. */
public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Not a member of the real class: lets the stand-in renderer draw the image. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
