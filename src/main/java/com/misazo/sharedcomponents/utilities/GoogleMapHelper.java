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
import com.google.android.gms.maps.model.a_2;
import com.google.android.gms.maps.model.b;
import com.google.android.gms.maps.model.c;
import com.google.android.gms.maps.model.d;
import com.google.android.gms.maps.model.e;

import java.util.List;

public class GoogleMapHelper {

    private Context context;
    /**
     * Null until setDriverIcon is called. getDriverIcon returns null while it is unset.
     */
    private IMapObject driverIcon;

    /**
     * The context is used for resource colours and for loading the driver icon.
     */
    public GoogleMapHelper(Context context) {
        this.context = context;
    }

    private a_2 getDriverCar(){
        return b.a(driverIcon.getIcon(context));
    }

    private float getRotation(Location driverLocaiton, Float rotation){
        return rotation != null ? rotation : driverLocaiton.getBearing();
    }

    public com.google.android.gms.maps.model.c addMarker(com.google.android.gms.maps.c map, Location location, int icon){
        return map.a(new MarkerOptions()
            .a(getLatLng(location))
            .a(b.a(icon)));
    }

    public com.google.android.gms.maps.model.c addMarker(com.google.android.gms.maps.c map, Location location, Bitmap icon){
        return map.a(new MarkerOptions()
            .a(getLatLng(location))
            .a(b.a(icon)));
    }

    public void animateCamera(com.google.android.gms.maps.c map, Location location){
        animateCamera(map, getLatLng(location));
    }

    public void animateCamera(com.google.android.gms.maps.c map, LatLng lat){
        map.b(com.google.android.gms.maps.b.a(lat, 15));
    }

    public d drawDriverQueueZone(com.google.android.gms.maps.c map, List<LatLng> points){
        d shape = map.a(new PolygonOptions().a(points));
        // Color.argb(50, 0, 255, 0) is green at alpha 50 of 255, about 20% opaque, so the map
        // shows through.
        shape.a(Color.argb(50, 0, 255, 0));
        shape.a(0.0f);
        return shape;
    }

    public d drawLocationNonMatchingZones(com.google.android.gms.maps.c map, List<LatLng> points){
        d shape = map.a(new PolygonOptions().a(points));
        // Same alpha as the queue zone, in red, so the two zones differ only by colour.
        shape.a(Color.argb(50, 255, 0, 0));
        shape.a(0.0f);
        return shape;
    }

    public e drawRoute(com.google.android.gms.maps.c map, List<LatLng> directions){
        e route  = map.a(new PolylineOptions().a(directions));
        route.a(ContextCompat.getColor(context, R.color.green));
        route.a(20.0f);
        return route;
    }

    public com.google.android.gms.maps.model.c getDriverIcon(com.google.android.gms.maps.c map, Location driverLocation){
        return getDriverIcon(map, driverLocation, null);
    }

    /**
     * Returns null until setDriverIcon has been called.
     */
    public com.google.android.gms.maps.model.c getDriverIcon(com.google.android.gms.maps.c map, Location driverLocation, Float rotation){
        return driverIcon == null ? null : map.a(new MarkerOptions()
                .a(getLatLng(driverLocation))
                .a(true)
                .a(0.5f, 0.5f)
                .a(getDriverCar()));
    }

    /**
     * Throws on a null location. updateMarkerPosition checks for null first; the other callers do
     * not.
     */
    public LatLng getLatLng(Location location){
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    public LatLngBounds getLatLngBoundsFromMap(com.google.android.gms.maps.c map){
        return map.b().a().e;
    }

    public void moveCamera(com.google.android.gms.maps.c map, Location location){
        map.a(com.google.android.gms.maps.b.a(getLatLng(location), 15));
    }

    public void previewRoute(com.google.android.gms.maps.c map, Location start, Location end){
        previewRoute(map, getLatLng(start), getLatLng(end));
    }

    public void previewRoute(com.google.android.gms.maps.c map, GoogleBound bounds){
        map.a(com.google.android.gms.maps.b.a(
                new LatLngBounds.a_2()
                    .a(bounds.getNorthEast().getLatLng())
                    .a(bounds.getSouthWest().getLatLng()).a(), 100));
    }

    public void previewRoute(com.google.android.gms.maps.c map, LatLng start, LatLng end){
        map.a(com.google.android.gms.maps.b.a(
                new LatLngBounds.a_2()
                        .a(start)
                        .a(end).a(), 36));
    }

    /**
     * Accepts null, so callers can pass a marker that was never created.
     */
    public void removeMarker(com.google.android.gms.maps.model.c marker){
        if(marker != null){
            marker.a();
        }
    }

    public void setDriverIcon(IMapObject iMapObject){
        this.driverIcon = iMapObject;
    }

    /**
     * The camera is moved before the marker is added. The returned marker is what removeMarker
     * needs later.
     */
    public com.google.android.gms.maps.model.c showStartPreview(com.google.android.gms.maps.c map, Location userPosition, Bitmap bmp){
        moveCamera(map, userPosition);
        return addMarker(map, userPosition, bmp);
    }

    /**
     * driverMarker must not be null, unlike in updateMarkerPosition. A null rotation leaves the
     * marker's rotation untouched by this call.
     */
    public void updateDriverOverlay(com.google.android.gms.maps.model.c driverMarker, Location driverLocation, Float rotation){
        driverMarker.a(getLatLng(driverLocation));
        if(rotation != null){
            driverMarker.a(rotation.floatValue());
        }
    }

    public void updateMarkerPosition(com.google.android.gms.maps.model.c marker, Location position){
        if(marker != null && position != null){
            marker.a(getLatLng(position));
        }
    }
}
