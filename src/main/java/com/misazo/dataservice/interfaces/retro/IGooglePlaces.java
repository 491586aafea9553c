/*
 * Retrofit interface for the Google Places text search, resolved against its own BASE_URL.
 * getLocationLookups sends the free-text query, a location string, a radius and the API key. Since
 * every parameter is typed as a String, DEFAULT_RADIUS is kept as a ready string value for the
 * radius.
 */
package com.misazo.dataservice.interfaces.retro;

import com.misazo.dataservice.dataObjects.googleObjects.GooglePlacesHolder;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface IGooglePlaces
{
    String BASE_URL = "https://maps.googleapis.com/";
    String LOCATION_LOOKUP = "maps/api/place/textsearch/json";
    String DEFAULT_RADIUS = "20000";


    @GET(LOCATION_LOOKUP)
    Observable<Response<GooglePlacesHolder>> getLocationLookups(@Query("query") String query,
                                                                @Query("location") String location,
                                                                @Query("radius") String radius,
                                                                @Query("key") String apiKey);
}
