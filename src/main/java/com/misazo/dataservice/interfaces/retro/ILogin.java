/*
 * Form-encoded token login at one path, either by username and password or by a Facebook user
 * token; both return the parsed Token inside the full Response.
 */
package com.misazo.dataservice.interfaces.retro;

import com.misazo.dataservice.dataObjects.Token;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface ILogin
{
    String LOGIN = "api/Login";

    /**
     * Each field is sent as a form-urlencoded pair; grant_type, app and clientid come from the
     * caller on every call.
     */
    @FormUrlEncoded
    @POST(LOGIN)
    Observable<Response<Token>> login(@Field("grant_type") String grantType,
                                              @Field("app") String appType,
                                              @Field("username") String username,
                                              @Field("password") String password,
                                              @Field("clientid") String clientID);

    /**
     * Same path and shared fields as login, with facebookUserToken in place of username and
     * password.
     */
    @FormUrlEncoded
    @POST(LOGIN)
    Observable<Response<Token>> loginWithFacebook(@Field("grant_type") String grantType,
                                              @Field("app") String appType,
                                              @Field("facebookUserToken") String facebookToken,
                                              @Field("clientid") String clientID);

}
