// Stand-in for com.google.android.gms.maps.CameraUpdate (Google Maps Android API): a camera move, either to
// a point and zoom or to fit bounds with a padding; the map stand-in turns it into a CameraPosition.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The camera after this update, on a map of the given size in pixels. */
    CameraPosition resolve(int width, int height, float density) {
        if (bounds == null) return new CameraPosition(target, zoom);
        double x1 = Projection.worldX(bounds.southwest.longitude);
        double x2 = Projection.worldX(bounds.northeast.longitude);
        if (x2 < x1) x2 += 1.0;
        double y1 = Projection.worldY(bounds.northeast.latitude);
        double y2 = Projection.worldY(bounds.southwest.latitude);
        double tile = 256.0 * density;
        double scale = Math.min(Math.max(1, width - 2 * padding) / (tile * Math.max(x2 - x1, 1e-9)),
                Math.max(1, height - 2 * padding) / (tile * Math.max(y2 - y1, 1e-9)));
        float fit = (float) Math.max(Projection.MIN_ZOOM, Math.min(Projection.MAX_ZOOM, Math.log(scale) / Math.log(2)));
        return new CameraPosition(new LatLng(Projection.latitude((y1 + y2) / 2), Projection.longitude((x1 + x2) / 2)), fit);
    }
}
