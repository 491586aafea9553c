/*
 * Wraps common Google Maps operations: converting Locations to LatLng, adding markers, polygons
 * and a route polyline, and moving or animating the camera. The map is passed to each call; the
 * helper itself only keeps a Context for resources and an optional driver icon. Driver markers
 * need setDriverIcon to have been called first, because getDriverIcon returns null without it.
 * Markers and shapes are returned so callers can later move them with updateDriverOverlay or
 * updateMarkerPosition, or delete them with removeMarker.
 */
package com.misazo.sharedcomponents.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.support.v4.content.ContextCompat;

import com.misazo.dataservice.dataObjects.googleObjects.GoogleBound;
import com.misazo.sharedcomponents.R;
import com.misazo.sharedcomponents.interfaces.IMapObject;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;

import java.util.List;

public class GoogleMapHelper {

    /**
     * Used to resolve the route colour and to build the driver icon bitmap.
     */
    private Context context;
    /**
     * Null until setDriverIcon is called; getDriverIcon checks it before adding a marker.
     */
    private IMapObject driverIcon;

    public GoogleMapHelper(Context context) {
        this.context = context;
    }

    private BitmapDescriptor getDriverCar(){
        // Builds a fresh descriptor from the icon bitmap each time a driver marker is added.
        return BitmapDescriptorFactory.fromBitmap(driverIcon.getIcon(context));
    }

    private float getRotation(Location driverLocaiton, Float rotation){
        // An explicit rotation takes priority; otherwise the Location's bearing is used, which is
        // 0 when the Location has none.
        return rotation != null ? rotation : driverLocaiton.getBearing();
    }

    public com.google.android.gms.maps.model.Marker addMarker(com.google.android.gms.maps.GoogleMap map, Location location, int icon){
        // The icon here is a drawable resource ID; the overload below takes a ready Bitmap.
        return map.addMarker(new MarkerOptions()
            .position(getLatLng(location))
            .icon(BitmapDescriptorFactory.fromResource(icon)));
    }

    public com.google.android.gms.maps.model.Marker addMarker(com.google.android.gms.maps.GoogleMap map, Location location, Bitmap icon){
        return map.addMarker(new MarkerOptions()
            .position(getLatLng(location))
            .icon(BitmapDescriptorFactory.fromBitmap(icon)));
    }

    public void animateCamera(com.google.android.gms.maps.GoogleMap map, Location location){
        animateCamera(map, getLatLng(location));
    }

    public void animateCamera(com.google.android.gms.maps.GoogleMap map, LatLng lat){
        // Zoom level 15; moveCamera uses the same level but jumps there without animation.
        map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(lat, 15));
    }

    public Polygon drawDriverQueueZone(com.google.android.gms.maps.GoogleMap map, List<LatLng> points){
        Polygon shape = map.addPolygon(new PolygonOptions().addAll(points));
        // Alpha 50 out of 255 gives a faint translucent green fill, and a stroke width of 0 hides
        // the outline.
        shape.setFillColor(Color.argb(50, 0, 255, 0));
        shape.setStrokeWidth(0.0f);
        return shape;
    }

    public Polygon drawLocationNonMatchingZones(com.google.android.gms.maps.GoogleMap map, List<LatLng> points){
        Polygon shape = map.addPolygon(new PolygonOptions().addAll(points));
        // Same styling as the queue zone, but with a translucent red fill.
        shape.setFillColor(Color.argb(50, 255, 0, 0));
        shape.setStrokeWidth(0.0f);
        return shape;
    }

    public Polyline drawRoute(com.google.android.gms.maps.GoogleMap map, List<LatLng> directions){
        // Points are joined in list order, with the library's green colour resource and a width of
        // 20 screen pixels.
        Polyline route  = map.addPolyline(new PolylineOptions().addAll(directions));
        route.setColor(ContextCompat.getColor(context, R.color.green));
        route.setWidth(20.0f);
        return route;
    }

    public com.google.android.gms.maps.model.Marker getDriverIcon(com.google.android.gms.maps.GoogleMap map, Location driverLocation){
        return getDriverIcon(map, driverLocation, null);
    }

    public com.google.android.gms.maps.model.Marker getDriverIcon(com.google.android.gms.maps.GoogleMap map, Location driverLocation, Float rotation){
        // Flat and anchored at its centre, the icon lies on the map and turns about its middle as
        // the rotation changes.
        return driverIcon == null ? null : map.addMarker(new MarkerOptions()
                .position(getLatLng(driverLocation))
                .flat(true)
                .anchor(0.5f, 0.5f)
                .rotation(getRotation(driverLocation, rotation))
                .icon(getDriverCar()));
    }

    public LatLng getLatLng(Location location){
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    public LatLngBounds getLatLngBoundsFromMap(com.google.android.gms.maps.GoogleMap map){
        // Bounds of the region visible at the moment of the call; later camera moves are not
        // reflected.
        return map.getProjection().getVisibleRegion().latLngBounds;
    }

    public void moveCamera(com.google.android.gms.maps.GoogleMap map, Location location){
        map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(getLatLng(location), 15));
    }

    public void previewRoute(com.google.android.gms.maps.GoogleMap map, Location start, Location end){
        previewRoute(map, getLatLng(start), getLatLng(end));
    }

    public void previewRoute(com.google.android.gms.maps.GoogleMap map, GoogleBound bounds){
        // Pads the box by 100 px; newLatLngBounds with padding throws if the map has not been laid
        // out yet.
        map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(
                new LatLngBounds.Builder()
                    .include(bounds.getNorthEast().getLatLng())
                    .include(bounds.getSouthWest().getLatLng()).build(), 100));
    }

    /**
     * The box is the smallest one covering both points, whichever order they come in, padded by 36
     * px.
     */
    public void previewRoute(com.google.android.gms.maps.GoogleMap map, LatLng start, LatLng end){
        map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(
                new LatLngBounds.Builder()
                        .include(start)
                        .include(end).build(), 36));
    }

    public void removeMarker(com.google.android.gms.maps.model.Marker marker){
        // A null check lets callers pass a marker that was never created.
        if(marker != null){
            marker.remove();
        }
    }

    public void setDriverIcon(IMapObject iMapObject){
        this.driverIcon = iMapObject;
    }

    public com.google.android.gms.maps.model.Marker showStartPreview(com.google.android.gms.maps.GoogleMap map, Location userPosition, Bitmap bmp){
        // Centres on the user at zoom 15, then returns the new marker so the caller can remove it
        // later.
        moveCamera(map, userPosition);
        return addMarker(map, userPosition, bmp);
    }

    public void updateDriverOverlay(com.google.android.gms.maps.model.Marker driverMarker, Location driverLocation, Float rotation){
        // Unlike updateMarkerPosition there is no null check, so both the marker and the location
        // must be non-null.
        driverMarker.setPosition(getLatLng(driverLocation));
        // A null rotation keeps the marker's current rotation; it does not fall back to the
        // bearing as getRotation does.
        if(rotation != null){
            driverMarker.setRotation(rotation.floatValue());
        }
    }

    public void updateMarkerPosition(com.google.android.gms.maps.model.Marker marker, Location position){
        // If either argument is null, the marker is left untouched.
        if(marker != null && position != null){
            marker.setPosition(getLatLng(position));
        }
    }
}
