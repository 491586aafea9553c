/*
 * Retrofit endpoints under Document/ for the driver help menu, terms and conditions and the
 * contract. Each returns an Observable of the full Response.
 */
package com.misazo.dataservice.interfaces.retro;

import com.misazo.dataservice.dataObjects.documents.Contract;
import com.misazo.dataservice.dataObjects.documents.TermsAndConditions;
import com.misazo.dataservice.dataObjects.support.HelpMenu;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface IDocuments
{
    String BASE = "Document/";
    String PASSENGER_HELP = BASE + "PassengerHelp";
    String DRIVER_HELP = BASE + "DriverHelp";
    String TERMS_AND_CONDITIONS = BASE + "TermsAndConditions";
    String CONTRACT = BASE + "Contract";
    String PRIVACY_POLICY = BASE + "PrivacyPolicy";

    /**
     * Both driver-help overloads hit the same path; this one adds lat and lon query parameters,
     * and the other sends none.
     */
    @GET(DRIVER_HELP)
    Observable<Response<HelpMenu>> getDriverHelpMenu(@Query("lat") double latitude, @Query("lon") double longitude);

    @GET(DRIVER_HELP)
    Observable<Response<HelpMenu>> getDriverHelpMenu();

    @GET(TERMS_AND_CONDITIONS)
    Observable<Response<TermsAndConditions>> getTermsAndConditions();

    @GET(CONTRACT)
    Observable<Response<Contract>> getContract();
}
