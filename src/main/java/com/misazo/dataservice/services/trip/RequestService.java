/*
 * Sends trip requests through a Retrofit ITrip client created for the given location and returns
 * each reply as an Observable unwrapped by ResponseHandler; the request body is fixed at
 * construction and reused on every call.
 */
package com.misazo.dataservice.services.trip;

import android.location.Location;

import com.misazo.dataservice.dataObjects.trip.RequestPostBody;
import com.misazo.dataservice.dataObjects.trip.RequestedTrip;
import com.misazo.dataservice.errorHandling.ResponseHandler;
import com.misazo.dataservice.interfaces.retro.ITrip;
import com.misazo.dataservice.services.RetroService;

import retrofit2.Response;

import rx.Observable;

public class RequestService {
    ITrip iTrip;
    private RequestPostBody requestPostBody;

    public RequestService(RequestPostBody requestPostBody, Location location) {
        iTrip = RetroService.createRetrofitService(ITrip.class, location);
        this.requestPostBody = requestPostBody;
    }

    public Observable<RequestedTrip> getRequestedTrip() {
        // A non-null scheduled time picks the scheduled endpoint; a null one sends the same body
        // as an on-demand request.
        Observable<Response<RequestedTrip>> observable = requestPostBody.getScheduledTime() != null ? iTrip.requestScheduled(requestPostBody) : iTrip.requestOnDemand(requestPostBody);
        return new ResponseHandler<>(observable).execute();
    }

    public Observable<Void> pushRideRequestToNetwork(String tripID) {
        return new ResponseHandler<>(iTrip.pushRideRequestToNetwork(tripID)).execute();
    }
}
