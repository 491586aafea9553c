/*
 * Retrofit endpoints for the driver overview: passenger trip history, a client overview and recent
 * earnings. Each returns an Observable of the full Response.
 */
package com.misazo.dataservice.interfaces.retro;

import com.misazo.dataservice.dataObjects.history.PassengerHistory;
import com.misazo.dataservice.dataObjects.overview.ClientOverview;
import com.misazo.dataservice.dataObjects.overview.Earning;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface IDriverOverview
{
    String BASE = "api/v1/DriverOverview/";
    String CLIENT_OVERVIEW = BASE + "ClientOverview";
    String GET_HISTORY = BASE + "GetHistory";
    String EARNINGS = BASE +"RecentEarnings";

    @GET(GET_HISTORY)
    Observable<Response<List<PassengerHistory>>> getHistory();

    @GET(CLIENT_OVERVIEW)
    Observable<Response<ClientOverview>> getClientOverview();

    /**
     * currentDate is sent as a plain string query value, so its format is set by whatever string
     * the caller builds.
     */
    @GET(EARNINGS)
    Observable<Response<List<Earning>>> getEarnings(@Query("currentDate")String currentDate);
}
