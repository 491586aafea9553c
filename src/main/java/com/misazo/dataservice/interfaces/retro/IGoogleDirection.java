/*
 * Retrofit interface for the Google Maps directions web service. Its relative path resolves
 * against its own BASE_URL, not the app server, so it needs a Retrofit instance built on that URL.
 * Each call sends origin, destination, units and the API key as query parameters, with
 * DEFAULT_UNITS offered as the units value.
 */
package com.misazo.dataservice.interfaces.retro;

import com.misazo.dataservice.dataObjects.googleObjects.GoogleDirection;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface IGoogleDirection
{
    String BASE_URL = "https://maps.googleapis.com/";
    String DIRECTION = "maps/api/directions/json";
    String DEFAULT_UNITS = "imperial";

    @GET(DIRECTION)
    Observable<Response<GoogleDirection>> getDirection(@Query("origin") String origin,
                                           @Query("destination") String destination,
                                           @Query("units") String units,
                                           @Query("key") String apiKey);

}
