// Stand-in for com.google.android.gms.maps.model.VisibleRegion (Google Maps Android API): the part of the
// earth the map stand-in shows (no tilt, so the box of its corners).
package com.google.android.gms.maps.model;

public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
