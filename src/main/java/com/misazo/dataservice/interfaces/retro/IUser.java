/*
 * Declares Retrofit calls that update a user profile from an UpdateProfile body and check a fare
 * id, which answers with a FareIDValidation.
 */
package com.misazo.dataservice.interfaces.retro;

import com.misazo.dataservice.dataObjects.users.UpdateProfile;
import com.misazo.dataservice.dataObjects.validation.FareIDValidation;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface IUser{

    public final static String BASE = "api/v1/User/";


    public final static String UPDATE_PROFILE = BASE + "UpdateProfile";
    public final static String VALIDATE_FARE_ID = BASE + "ValidateFareId";

    @POST(UPDATE_PROFILE)
    Observable<Response<Void>> updateProfile(@Body UpdateProfile updateProfile);

    /**
     * The fare id goes as the fareId query parameter; Retrofit leaves a null value out of the URL
     * entirely.
     */
    @GET(VALIDATE_FARE_ID)
    Observable<Response<FareIDValidation>> isValidFareID(@Query("fareId") String fareID);
}
