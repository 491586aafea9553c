/*
 * Retrofit interface for the Google Maps distance matrix service, resolved against its own
 * BASE_URL. getEta sends one origin string under the origins key and one destination string under
 * the destinations key, plus units and the API key.
 */
package com.misazo.dataservice.interfaces.retro;

import com.misazo.dataservice.dataObjects.googleObjects.GoogleDistanceMatrix;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface IGoogleDistanceMatrix
{
    String BASE_URL = "https://maps.googleapis.com/";
    String DISTANCE_MATRIX = "maps/api/distancematrix/json";
    String DEFAULT_UNITS = "imperial";

    @GET(DISTANCE_MATRIX)
    Observable<Response<GoogleDistanceMatrix>> getEta(@Query("origins") String origin,
                                                      @Query("destinations") String destination,
                                                      @Query("units") String units,
                                                      @Query("key") String apiKey);
}
