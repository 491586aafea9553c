// Stand-in for com.google.android.gms.maps.model.Marker (Google Maps Android API): a marker on the map
// stand-in; remove() takes it off the map's list.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Marker {
    private final Collection<Marker> map;
    /**
     * Icon and flatness are fixed here, where the real Marker changes them with setIcon and
     * setFlat.
     */
    private final BitmapDescriptor icon;
    private final boolean flat;
    private LatLng position;
    private float rotation;

    public Marker(MarkerOptions options, Collection<Marker> map) {
        if (options.getPosition() == null) throw new IllegalArgumentException("no position in MarkerOptions");
        this.map = map;
        this.icon = options.getIcon();
        this.flat = options.isFlat();
        this.position = options.getPosition();
        this.rotation = options.getRotation();
    }

    public void remove() {
        map.remove(this);
    }

    public void setPosition(LatLng latLng) {
        if (latLng == null) throw new IllegalArgumentException("latlng cannot be null");
        position = latLng;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public LatLng getPosition() {
        return position;
    }

    public float getRotation() {
        return rotation;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public boolean isFlat() {
        return flat;
    }
}
