/*
 * Searches Google Places for a text query near a location and returns the list of places from the
 * response holder. The client is built with isFareApi false and "0,0" as its location. Its
 * requests therefore carry no Authorization header but do carry a coordinates header of "0,0".
 */
package com.misazo.dataservice.services;

import android.location.Location;

import com.misazo.dataservice.DataServiceImpl;
import com.misazo.dataservice.dataObjects.googleObjects.GooglePlaces;
import com.misazo.dataservice.dataObjects.googleObjects.GooglePlacesHolder;
import com.misazo.dataservice.errorHandling.ResponseHandler;
import com.misazo.dataservice.interfaces.retro.IGooglePlaces;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class GooglePlacesService {

    IGooglePlaces iGooglePlaces = RetroService.createRetrofitService(IGooglePlaces.class, DataServiceImpl.getInstance().getSettings().getGoogleApiBase(),
            false, "0,0");

    public Observable<List<GooglePlaces>> getPlaces(String query, Location location) {
        // Spaces become '+', '&' becomes "and", and backslashes and slashes are removed; e.g.
        // "Main St & 5th/Ave" becomes "Main+St+and+5thAve". A null query throws before any request
        // is built.
        query = query.replace(" ", "+");
        query = query.replace("&", "and");
        query = query.replace("\\", "");
        query = query.replace("/", "");
        return new ResponseHandler<GooglePlacesHolder>(iGooglePlaces.getLocationLookups(
                query,
                location.getLatitude() +"," + location.getLongitude(),
                "20000",
                "YOUR_GOOGLE_PLACES_API_KEY"))
                .execute().flatMap(new Func1<GooglePlacesHolder, Observable<List<GooglePlaces>>>() {
                    @Override
                    public Observable<List<GooglePlaces>> call(GooglePlacesHolder googlePlacesHolder) {
                        return Observable.just(googlePlacesHolder.getGooglePlaces());
                    }
                });
    }

}
