/*
 * Retrofit interface with a single GET for the all-time driver stats index. It returns an RxJava
 * Observable of the full Response, so callers can read the status as well as the body.
 */
package com.misazo.dataservice.interfaces.retro;

import com.misazo.dataservice.dataObjects.allTimeDriverStats.AllTimeDriverStats;

import retrofit2.Response;
import retrofit2.http.GET;

import rx.Observable;

public interface IAllTimeDriverStats
{
    String BASE = "api/v1/AllTimeDriverStats/";
    String INDEX = BASE + "Index";

    @GET(INDEX)
    Observable<Response<AllTimeDriverStats>> getAllTimeDriverStats();
}
