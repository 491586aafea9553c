// Stand-in for com.google.android.gms.maps.Projection (Google Maps Android API): Web Mercator with 256 dp
// tiles, so the visible region follows from the camera and the map's size.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    static final float MIN_ZOOM = 2.0f;
    static final float MAX_ZOOM = 21.0f;

    private final VisibleRegion visibleRegion;

    Projection(CameraPosition camera, int width, int height, float density) {
        double world = 256.0 * density * Math.pow(2, camera.zoom);
        double x = worldX(camera.target.longitude);
        double y = worldY(camera.target.latitude);
        double halfWidth = Math.min(0.5, width / (2 * world));
        double halfHeight = height / (2 * world);
        visibleRegion = new VisibleRegion(new LatLngBounds(
                new LatLng(latitude(Math.min(1.0, y + halfHeight)), longitude(x - halfWidth)),
                new LatLng(latitude(Math.max(0.0, y - halfHeight)), longitude(x + halfWidth))));
    }

    public VisibleRegion getVisibleRegion() {
        return visibleRegion;
    }

    /** Longitude to the Mercator x of a world 1 wide (0 at -180). */
    static double worldX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /** Latitude to the Mercator y of a world 1 high (0 at the top). */
    static double worldY(double latitude) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latitude))));
        return Math.max(0.0, Math.min(1.0, 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)));
    }

    static double longitude(double x) {
        return x * 360.0 - 180.0;
    }

    static double latitude(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }
}
