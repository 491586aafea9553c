/*
 * Declares a single Retrofit GET that returns the operating states as a list of StateLocation,
 * wrapped in a Response inside an Observable.
 */
package com.misazo.dataservice.interfaces.retro;

import com.misazo.dataservice.dataObjects.StateLocation;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.GET;

import rx.Observable;

public interface IRegion{

        public final static String BASE = "api/v1/Region/";
        public final static String GET_OPERATING_STATES = BASE + "GetOperatingStates";
        // Get operating states
        @GET(GET_OPERATING_STATES)
        Observable<Response<List<StateLocation>>> getOperatingStates();

}
