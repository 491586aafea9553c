/*
 * Reads and writes which vehicle types a driver accepts, all through the one VehicleTypeAcceptance
 * path, with GET to read and POST to write. Each has an overload scoped to one driverVehicleId.
 */
package com.misazo.dataservice.interfaces.retro;

import com.misazo.dataservice.dataObjects.VehicleTypeAcceptance;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface IDriverConfig
{
    String BASE = "api/v1/DriverConfiguration/";
    String VEHICLE_TYPE_ACCEPTANCE = BASE + "VehicleTypeAcceptance";

    @GET(VEHICLE_TYPE_ACCEPTANCE)
    Observable<Response<List<VehicleTypeAcceptance>>> getVehicleTypeAcceptance();

    @GET(VEHICLE_TYPE_ACCEPTANCE)
    Observable<Response<List<VehicleTypeAcceptance>>> getVehicleTypeAcceptance(@Query("driverVehicleId") int driverVehicleId);

    /**
     * Without a vehicle id, the ids go as query parameters, which Retrofit expands into one
     * acceptedVehicleTypeIds entry per list element. With an id, the list is sent as the request
     * body instead.
     */
    @POST(VEHICLE_TYPE_ACCEPTANCE)
    Observable<Response<Void>> setVehicleTypeAcceptance(@Query("acceptedVehicleTypeIds") List<Integer> acceptedVehicleTypeIds);

    @POST(VEHICLE_TYPE_ACCEPTANCE)
    Observable<Response<Void>> setVehicleTypeAcceptance(@Query("driverVehicleId") int driverVehicleId,
                                                        @Body List<Integer> acceptedVehicleTypeIds);
}
