// Stand-in for com.google.android.gms.maps.CameraUpdateFactory (Google Maps Android API).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        // Clamps zoom to a fixed 2–21; the real map applies its own limits.
        return new CameraUpdate(latLng, Math.max(Projection.MIN_ZOOM, Math.min(Projection.MAX_ZOOM, zoom)), null, 0);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(null, 0, bounds, padding);
    }
}
