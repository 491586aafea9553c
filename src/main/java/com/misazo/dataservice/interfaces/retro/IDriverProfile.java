/*
 * Retrofit endpoints for the driver's profile, bank account summary, live state and profile image
 * upload. getIsLive reads the CanAcceptRequests path, while setLiveStatus posts the new value as
 * an isLive query flag and gets no body back.
 */
package com.misazo.dataservice.interfaces.retro;

import com.misazo.dataservice.dataObjects.IsLiveCheck;
import com.misazo.dataservice.dataObjects.overview.BankAccount;
import com.misazo.dataservice.dataObjects.users.DriverProfile;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

public interface IDriverProfile
{
    String BASE = "api/v1/DriverProfile/";
    String GET_PROFILE = BASE + "GetProfile";
    String GET_BANK_ACCOUNT = BASE +"GetBankAccountSummary";
    String SET_LIVE_STATUS = BASE +"SetLiveStatus";
    String IS_LIVE = BASE +"CanAcceptRequests";
    String UPLOAD_PROFILE_IMAGE = BASE +"UploadImage";

    @GET(GET_PROFILE)
    Observable<Response<DriverProfile>> getProfile();

    @GET(GET_BANK_ACCOUNT)
    Observable<Response<BankAccount>> getBankAccount();

    @GET(IS_LIVE)
    Observable<Response<IsLiveCheck>> getIsLive();

    @POST(SET_LIVE_STATUS)
    Observable<Response<Void>> setLiveStatus(@Query("isLive") boolean isLive);

    /**
     * Multipart POST whose single part is named "data"; the caller builds the RequestBody, so its
     * media type becomes the part's content type.
     */
    @Multipart
    @POST(UPLOAD_PROFILE_IMAGE)
    Observable<Response<Void>> uploadProfileImage(@Part("data") RequestBody file);

}
