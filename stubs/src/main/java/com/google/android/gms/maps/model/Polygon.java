// Stand-in for com.google.android.gms.maps.model.Polygon (Google Maps Android API): a filled area on the
// map stand-in.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Polygon {
    private final Collection<Polygon> map;
    private final List<LatLng> points;
    private int fillColor = 0x00000000;
    private float strokeWidth = 10.0f;

    public Polygon(PolygonOptions options, Collection<Polygon> map) {
        this.map = map;
        this.points = new ArrayList<>(options.getPoints());
    }

    public void remove() {
        map.remove(this);
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getFillColor() {
        return fillColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }
}
