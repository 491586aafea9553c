/*
 * Declares two Retrofit POST calls that each fetch a Phone for a user id, one on the driver path
 * and one on the passenger path.
 */
package com.misazo.dataservice.interfaces.retro;

import com.misazo.dataservice.dataObjects.users.Phone;

import retrofit2.Response;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface IPhone{

    public final static String BASE = "api/v1/Phone/";
    public final static String GET_DRIVER_PHONE_NUMBER = BASE + "GetDriverPhoneNumber";
    public final static String GET_PASSENGER_PHONE_NUMBER = BASE + "GetPassengerPhoneNumber";

    /**
     * The id travels as a userId query parameter in the URL, not in a request body.
     */
    @POST(GET_DRIVER_PHONE_NUMBER)
    Observable<Response<Phone>> getDriverPhoneNumber(@Query("userId") String userId);

    @POST(GET_PASSENGER_PHONE_NUMBER)
    Observable<Response<Phone>> getPassengerPhoneNumber(@Query("userId") String userId );

}
