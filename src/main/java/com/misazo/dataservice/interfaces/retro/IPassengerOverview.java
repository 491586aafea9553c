/*
 * Declares Retrofit GET calls under the passenger overview path. One returns a history list and
 * one returns a referral summary, each as an RxJava Observable that wraps the raw Response so
 * status codes stay visible.
 */
package com.misazo.dataservice.interfaces.retro;

import com.misazo.dataservice.dataObjects.history.DriverHistory;
import com.misazo.dataservice.dataObjects.overview.ReferralSummary;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.GET;

import rx.Observable;

public interface IPassengerOverview{

    public final static String BASE = "api/v1/PassengerOverview/";
    public final static String GET_HISTORY = BASE + "GetHistory";
    public final static String REFERRAL_SUMMARY = BASE + "ReferralSummary";

    @GET(GET_HISTORY)
    Observable<Response<List<DriverHistory>>> getHistory();

    @GET(REFERRAL_SUMMARY)
    Observable<Response<ReferralSummary>> getReferralSummary();

}
