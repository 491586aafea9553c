/*
 * Retrofit endpoints for a driver's vehicles: list, fetch, create, delete, mark active and upload
 * vehicle documents, plus year, make and model lookups. The lookups chain: getCarYears gives the
 * years, getCarMakes takes one year, and getCarModels needs that year plus a makeId from the
 * chosen make. Vehicle ids, named carID or id in the signatures, are always sent as the vehicleId
 * query parameter.
 */
package com.misazo.dataservice.interfaces.retro;

import com.misazo.dataservice.dataObjects.CreateVehicleID;
import com.misazo.dataservice.dataObjects.Vehicle;
import com.misazo.dataservice.dataObjects.registration.driver.CarMake;
import com.misazo.dataservice.dataObjects.registration.driver.CreateCar;
import com.misazo.dataservice.dataObjects.registration.driver.types.CarModel;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

public interface IDriverVehicle
{
    String BASE = "api/v1/DriverVehicle/";
    String GET_VEHICLES = BASE +"RetrieveAll";
    String GET_VEHICLE = BASE +"Retrieve";
    String CREATE = BASE +"Create";
    String DELETE = BASE +"Delete";
    String SET_ACTIVE = BASE +"SetActiveVehicle";
    String UPLOAD_DOCUMENT = BASE +"UploadDocument";
    String GET_YEARS = BASE +"GetYears";
    String GET_MAKES = BASE +"GetMakes";
    String GET_MODELS = BASE +"GetModels";

    @GET(GET_VEHICLES)
    Observable<Response<List<Vehicle>>> getVehicles();

    @GET(GET_VEHICLE)
    Observable<Response<Vehicle>> getVehicle(@Query("vehicleId") int id);

    /**
     * Creation returns only a CreateVehicleID wrapper, not the full Vehicle.
     */
    @POST(CREATE)
    Observable<Response<CreateVehicleID>> createCar(@Body CreateCar car);

    /**
     * Delete and set-active return no body, so success can only be read from the Response status.
     */
    @POST(DELETE)
    Observable<Response<Void>> deleteCar(@Query("vehicleId") int carID);

    @POST(SET_ACTIVE)
    Observable<Response<Void>> setActiveVehicle(@Query("vehicleId") int carID);

    /**
     * Same multipart layout as the driver document upload, with the target vehicleId added as a
     * second query value beside documentTypeId.
     */
    @Multipart
    @POST(UPLOAD_DOCUMENT)
    Observable<Response<Void>> uploadDocument(@Query("vehicleId") int carID,
                                              @Query("documentTypeId") int documentTypeId,
                                              @Part("data") RequestBody file);

    @GET(GET_YEARS)
    Observable<Response<List<Integer>>> getCarYears();

    @GET(GET_MAKES)
    Observable<Response<List<CarMake>>> getCarMakes(@Query("year") int year);

    @GET(GET_MODELS)
    Observable<Response<List<CarModel>>> getCarModels(@Query("year") int year, @Query("makeId") int makeId);
}
