/*
 * Fetches a driver's ride history, weekly earnings and client overview from the server through a
 * Retrofit client built from the given Location. Each call wraps its request in a ResponseHandler,
 * and only the history result gets further work, a sort.
 */
package com.misazo.dataservice.services.overviews;

import android.location.Location;

import com.misazo.dataservice.dataObjects.appInfo.DateFormatStrings;
import com.misazo.dataservice.dataObjects.history.PassengerHistory;
import com.misazo.dataservice.dataObjects.overview.ClientOverview;
import com.misazo.dataservice.dataObjects.overview.Earning;
import com.misazo.dataservice.errorHandling.ResponseHandler;
import com.misazo.dataservice.interfaces.retro.IDriverOverview;
import com.misazo.dataservice.services.RetroService;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class DriverOverviewService
{
    IDriverOverview iDriverOverview;

    public DriverOverviewService(Location location)
    {
        iDriverOverview = RetroService.createRetrofitService(IDriverOverview.class, location);
    }

    public Observable<List<PassengerHistory>> getHistory()
    {
        return new ResponseHandler<List<PassengerHistory>>(iDriverOverview.getHistory())
                .execute().map(new Func1<List<PassengerHistory>, List<PassengerHistory>>()
        {
            @Override
            public List<PassengerHistory> call(List<PassengerHistory> passengerHistories)
            {
                //Sort from least to greatest
                Collections.sort(passengerHistories);
                // The sort uses PassengerHistory's own ordering and reorders the emitted list in
                // place, so subscribers get that same list instance. An empty list passes through
                // unchanged.
                return passengerHistories;
            }
        });
    }

    public Observable<List<Earning>> getEarnings(Date week)
    {
        // The week is sent as the string DateFormatStrings produces for it, not as a Date object.
        return new ResponseHandler<>(iDriverOverview.getEarnings(DateFormatStrings.getDateString(week))).execute();
    }

    public Observable<ClientOverview> getClientOverview()
    {
        return new ResponseHandler<>(iDriverOverview.getClientOverview()).execute();
    }
}
