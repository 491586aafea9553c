/*
 * Declares Retrofit calls that add or remove a driver from a passenger's preferred list by numeric
 * id, read that list, and look up one driver by fare id.
 */
package com.misazo.dataservice.interfaces.retro;

import com.misazo.dataservice.dataObjects.users.Driver;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Preferred Driver controller within the API
 */
public interface IPreferredDriver{

    public final static String BASE = "api/v1/PassengerPreferredDriver/";

    /**
     * Each path appends its action to BASE, so PREFER_DRIVER resolves to
     * api/v1/PassengerPreferredDriver/PreferDriver.
     */
    public final static String PREFER_DRIVER = BASE + "PreferDriver";
    public final static String REMOVE_PREFER_DRIVER = BASE + "RemovePreferredDriver";
    public final static String GET_DRIVER_BY_FARE_ID = BASE + "GetDriverByFareId";
    public final static String GET_PREFERRED_DRIVERS = BASE + "GetPreferredDrivers";
    /**
     * Add driver to passenger's preferred list
     */
    @POST(PREFER_DRIVER)
    Observable<Response<Void>> addDriver(@Query("driverId") int driverID);

    /**
     * Remove driver from passenger's preferred list
     */
    @POST(REMOVE_PREFER_DRIVER)
    Observable<Response<Void>> removeDriver(@Query("driverId") int driverID);

    /**
     * Get passengers preferred list
     */
    @GET(GET_PREFERRED_DRIVERS)
    Observable<Response<List<Driver>>> getDrivers();

    /**
     * The fare id is sent as the fareId query parameter, and the reply body is a single Driver
     * rather than a list.
     */
    @GET(GET_DRIVER_BY_FARE_ID)
    Observable<Response<Driver>> getDriverByFareID(@Query("fareId") int fareID);

}
