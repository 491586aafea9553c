// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (Google Maps Android API): the image of a
// marker, kept as the drawable resource id or the bitmap it was made from.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /** The drawable resource id, or 0 when made from a bitmap. */
    public int getResourceId() {
        return resourceId;
    }

    /** The bitmap, or null when made from a resource. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
