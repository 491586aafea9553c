// Stand-in for com.google.android.gms.maps.model.Polyline (Google Maps Android API): a line on the map
// stand-in; remove() takes it off the map's list.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Polyline {
    private final Collection<Polyline> map;
    private final List<LatLng> points;
    private int color = 0xff000000;
    private float width = 10.0f;

    public Polyline(PolylineOptions options, Collection<Polyline> map) {
        this.map = map;
        this.points = new ArrayList<>(options.getPoints());
    }

    public void remove() {
        map.remove(this);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }
}
