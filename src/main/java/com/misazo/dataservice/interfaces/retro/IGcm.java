/*
 * Retrofit endpoints under the PushNotification path. Subscribe and unsubscribe both post a
 * GcmSubscription body, and acknowledgeNotification reports a received notification by its string
 * id as a query value. All three return a Response with no body.
 */
package com.misazo.dataservice.interfaces.retro;

import com.misazo.dataservice.dataObjects.GcmSubscription;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface IGcm
{
    String BASE = "api/v1/PushNotification/";
    String SUBSCRIBE = BASE + "Subscribe";
    String UNSUBSCRIBE = BASE + "Unsubscribe";
    String ACKNOWLEDGE_NOTIFICATION = BASE + "AcknowledgeNotification";

    @POST(SUBSCRIBE)
    Observable<Response<Void>> subscribe(@Body GcmSubscription subscription);

    @POST(UNSUBSCRIBE)
    Observable<Response<Void>> unsubscribe(@Body GcmSubscription subscription);

    @POST(ACKNOWLEDGE_NOTIFICATION)
    Observable<Response<Void>> acknowledgeNotification(@Query("notificationId") String notificationID);
}
