/*
 * Fetches the driver's all-time statistics from the app's own API as an Observable. The
 * constructor builds the Retrofit interface once, tagging its requests with the given location,
 * and each call wraps the response in ResponseHandler.
 */
package com.misazo.dataservice.services;

import android.location.Location;

import com.misazo.dataservice.dataObjects.allTimeDriverStats.AllTimeDriverStats;
import com.misazo.dataservice.errorHandling.ResponseHandler;
import com.misazo.dataservice.interfaces.retro.IAllTimeDriverStats;

import rx.Observable;

public class AllTimeDriverStatsService {

    IAllTimeDriverStats iAllTimeDriverStats;

    public AllTimeDriverStatsService(Location location){
        iAllTimeDriverStats = RetroService.createRetrofitService(IAllTimeDriverStats.class, location);
    }

    public Observable<AllTimeDriverStats> getAllTimeDriverStats(){
        return new ResponseHandler<AllTimeDriverStats>(iAllTimeDriverStats.getAllTimeDriverStats()).execute();
    }
}
