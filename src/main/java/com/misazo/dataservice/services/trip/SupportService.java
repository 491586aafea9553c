/*
 * Sends issue reports through an ISupport Retrofit client built for the given location and returns
 * the unwrapped reply as an Observable.
 */
package com.misazo.dataservice.services.trip;

import android.location.Location;

import com.misazo.dataservice.dataObjects.support.ReportIssue;
import com.misazo.dataservice.errorHandling.ResponseHandler;
import com.misazo.dataservice.interfaces.retro.ISupport;
import com.misazo.dataservice.services.RetroService;

import rx.Observable;

public class SupportService {
    ISupport iSupport;

    public SupportService(Location location) {
        iSupport = RetroService.createRetrofitService(ISupport.class, location);
    }

    /**
     * Each call sends the given ReportIssue as is and emits its reply through ResponseHandler.
     */
    public Observable<Void> reportIssue(ReportIssue reportIssue) {
        return new ResponseHandler<>(iSupport.reportIssue(reportIssue)).execute();
    }
}
