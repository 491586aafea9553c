/*
 * Requests directions between two points from the Google API base set in settings. Both public
 * overloads reduce to latitude and longitude pairs, which the private method joins into "lat,lng"
 * strings and sends with imperial units and the directions key from settings. The client is built
 * with isFareApi false and an empty location, so it adds neither an Authorization nor a
 * coordinates header.
 */
package com.misazo.dataservice.services;

import android.location.Location;

import com.misazo.dataservice.DataServiceImpl;
import com.misazo.dataservice.dataObjects.googleObjects.GoogleDirection;
import com.misazo.dataservice.errorHandling.ResponseHandler;
import com.misazo.dataservice.interfaces.retro.IGoogleDirection;
import com.google.android.gms.maps.model.LatLng;

import rx.Observable;

public class GoogleDirectionService {

    IGoogleDirection iGoogleDirection = RetroService.createRetrofitService(IGoogleDirection.class, DataServiceImpl.getInstance().getSettings().getGoogleApiBase(),
            false, "");

    public Observable<GoogleDirection> getDirection(Location origin, Location destination){
        return getDirection(origin.getLatitude(), origin.getLongitude(), destination.getLatitude(), destination.getLongitude());
    }

    public Observable<GoogleDirection> getDirection(LatLng origin, LatLng destination){
        return getDirection(origin.latitude, origin.longitude, destination.latitude, destination.longitude);
    }

    private Observable<GoogleDirection> getDirection(double lat1, double lng1, double lat2, double lng2){
        // Doubles are joined with Java's default formatting, e.g. 40.5 and -73.25 give
        // "40.5,-73.25".
        String origin = lat1 + "," +lng1;
        String destination = lat2 + "," +lng2;
        return new ResponseHandler<GoogleDirection>(iGoogleDirection.getDirection(origin, destination, "imperial",
                DataServiceImpl.getInstance().getSettings().getGoogleDirectionKey())).execute();
    }


}
