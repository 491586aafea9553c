/*
 * Retrofit endpoints that take a driver through sign-up: reading registration status, creating an
 * account with credentials or with Facebook, accepting the terms and the background check,
 * uploading documents and activating a bank account. Both create calls post the same
 * DriverCreateAccount type and return the new UserID. The acceptance, upload and activation steps
 * return a Response with no body, so success is read from its status.
 */
package com.misazo.dataservice.interfaces.retro;

import com.misazo.dataservice.dataObjects.registration.DriverCreateAccount;
import com.misazo.dataservice.dataObjects.registration.DriverRegistration;
import com.misazo.dataservice.dataObjects.registration.driver.AcceptBackgroundCheck;
import com.misazo.dataservice.dataObjects.registration.driver.CreateBankAccount;
import com.misazo.dataservice.dataObjects.users.UserID;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

public interface IDriverRegistration
{
    String BASE = "api/v1/DriverRegistration/";
    String GET_STATUS = BASE +"GetStatus";
    String CREATE = BASE +"Create";
    String CREATE_FACEBOOK = BASE +"CreateFacebook";
    String ACCEPT_TERMS_AND_CONDITIONS = BASE +"AcceptTermsAndConditions";
    String ACCEPT_BACKGROUND_CHECK = BASE +"AcceptBackgroundCheck";
    String UPLOAD_DOCUMENT = BASE +"UploadDocument";
    String ACTIVATE_BANK_ACCOUNT = BASE +"ActivateBankAccount";

    @GET(GET_STATUS)
    Observable<Response<DriverRegistration>> getStatus();

    @POST(CREATE)
    Observable<Response<UserID>> create(@Body DriverCreateAccount driverCreateAccount);

    @POST(CREATE_FACEBOOK)
    Observable<Response<UserID>> createWithFacebook(@Body DriverCreateAccount driverCreateAccount);

    /**
     * The acceptance time is sent as a string query value named timestamp, formatted by the
     * caller.
     */
    @POST(ACCEPT_TERMS_AND_CONDITIONS)
    Observable<Response<Void>> acceptTermsAndConditions(@Query("timestamp") String timeStamp);

    @POST(ACCEPT_BACKGROUND_CHECK)
    Observable<Response<Void>> acceptBackgroundCheck(@Body AcceptBackgroundCheck backgroundCheck);

    /**
     * documentTypeId travels in the query string, while the file is the multipart part named
     * "data"; the caller's RequestBody sets that part's content type.
     */
    @Multipart
    @POST(UPLOAD_DOCUMENT)
    Observable<Response<Void>> uploadDocument(@Query("documentTypeId") int documentTypeId,
                                                                @Part("data") RequestBody file);

    @POST(ACTIVATE_BANK_ACCOUNT)
    Observable<Response<Void>> activateBankAccount(@Body CreateBankAccount createBankAccount);


}
