/*
 * Retrofit endpoints under the Location path: recording the driver's position, reading driver
 * queue zones and non-matching zones, and finding drivers near a point.
 */
package com.misazo.dataservice.interfaces.retro;

import com.misazo.dataservice.dataObjects.DriverLocation;
import com.misazo.dataservice.dataObjects.location.QueueZone;
import com.misazo.dataservice.dataObjects.location.RecordLocationPost;
import com.misazo.dataservice.dataObjects.location.RecordResponse;
import com.misazo.dataservice.dataObjects.location.RequestVehicle;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface ILocation
{
    String BASE = "api/v1/Location/";
    String RECORD = BASE + "Record";
    String DRIVER_QUEUE_ZONES = BASE + "DriverQueueZones";
    String CLOSET_AVAILABLE_VEHICLES = BASE + "GetDriversInArea";
    String LOCATION_NON_MATCHING_ZONES = BASE + "NonMatchingZones";

    /**
     * Posts the position in a RecordLocationPost body and gets a RecordResponse back, unlike the
     * bodiless posts elsewhere.
     */
    @POST(RECORD)
    Observable<Response<RecordResponse>> record(@Body RecordLocationPost locationPost);

    @GET(DRIVER_QUEUE_ZONES)
    Observable<Response<List<QueueZone>>> getDriverQueueZones();

    /**
     * Uses POST so the RequestVehicle criteria can go in a body, which Retrofit rejects on GET;
     * the constant is CLOSET_AVAILABLE_VEHICLES, but its path is GetDriversInArea.
     */
    @POST(CLOSET_AVAILABLE_VEHICLES)
    Observable<Response<List<DriverLocation>>> getNearbyVehicles(@Body RequestVehicle vehicle);

    @GET(LOCATION_NON_MATCHING_ZONES)
    Observable<Response<List<QueueZone>>> getNonMatchingZones();
}
