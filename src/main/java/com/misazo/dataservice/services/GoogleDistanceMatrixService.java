/*
 * Asks the Google Distance Matrix API for travel time between an origin and a destination.
 * Location arguments are turned into "lat,lng" strings, and every overload ends in the string
 * version, which adds imperial units and the key from settings. The client sends no Authorization
 * or coordinates header, since it is built with isFareApi false and an empty location.
 */
package com.misazo.dataservice.services;

import android.location.Location;

import com.misazo.dataservice.DataServiceImpl;
import com.misazo.dataservice.dataObjects.googleObjects.GoogleDistanceMatrix;
import com.misazo.dataservice.errorHandling.ResponseHandler;
import com.misazo.dataservice.interfaces.retro.IGoogleDistanceMatrix;

import rx.Observable;

public class GoogleDistanceMatrixService {

    IGoogleDistanceMatrix iGoogleDistanceMatrix = RetroService.createRetrofitService(IGoogleDistanceMatrix.class, DataServiceImpl.getInstance().getSettings().getGoogleApiBase(),
            false, "");

    /**
     * The destination string is passed on unchanged, while the origin is formatted from its
     * coordinates.
     */
    public Observable<GoogleDistanceMatrix> getEta(Location origin, String destination){
        return getEta(origin.getLatitude()+","+origin.getLongitude(), destination);
    }

    public Observable<GoogleDistanceMatrix> getEta(Location origin, Location destination){
        return getEta(origin.getLatitude()+","+origin.getLongitude(), destination.getLatitude()+","+destination.getLongitude());
    }

    public Observable<GoogleDistanceMatrix> getEta(String origin, String destination){
        return new ResponseHandler<GoogleDistanceMatrix>(iGoogleDistanceMatrix.getEta(origin, destination, "imperial",
                DataServiceImpl.getInstance().getSettings().getGoogleDistanceMatrixKey()))
                .execute();
    }

}
