/*
 * Loads a passenger's driver history and referral summary from the server through a Retrofit
 * client built from the given Location. Each result comes back as the Observable produced by
 * ResponseHandler.
 */
package com.misazo.dataservice.services.overviews;

import android.location.Location;

import com.misazo.dataservice.dataObjects.history.DriverHistory;
import com.misazo.dataservice.dataObjects.overview.ReferralSummary;
import com.misazo.dataservice.errorHandling.ResponseHandler;
import com.misazo.dataservice.interfaces.retro.IPassengerOverview;
import com.misazo.dataservice.services.RetroService;

import java.util.List;

import rx.Observable;

public class PassengerOverviewService
{
    IPassengerOverview iPassengerOverview;

    public PassengerOverviewService(Location location)
    {
        iPassengerOverview = RetroService.createRetrofitService(IPassengerOverview.class, location);
    }

    public Observable<List<DriverHistory>> getHistory()
    {
        // Unlike the driver history in DriverOverviewService, this list is returned in the order
        // received, without sorting.
        return new ResponseHandler<>(iPassengerOverview.getHistory()).execute();
    }

    public Observable<ReferralSummary> getReferralSummary()
    {
        return new ResponseHandler<>(iPassengerOverview.getReferralSummary()).execute();
    }
}
