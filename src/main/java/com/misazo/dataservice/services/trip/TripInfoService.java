/*
 * Fetches trip data, fare estimates, nearby drive requests and rate tables through an ITrip
 * Retrofit client built for one location, unwrapping each reply with ResponseHandler. Rates take
 * an extra path. updateRates fetches them, with or without coordinates, and stores them through
 * RateDao before emitting. getRates then reorders the emitted list.
 */
package com.misazo.dataservice.services.trip;

import android.location.Location;

import com.misazo.dataservice.DataServiceImpl;
import com.misazo.dataservice.RateDetails;
import com.misazo.dataservice.database2.RateDao;
import com.misazo.dataservice.dataObjects.abstractObjects.AbsVehicleType;
import com.misazo.dataservice.dataObjects.trip.FareLocation;
import com.misazo.dataservice.dataObjects.trip.tripInfo.EstimateInfo;
import com.misazo.dataservice.dataObjects.trip.tripInfo.EstimatePost;
import com.misazo.dataservice.dataObjects.trip.tripInfo.TripInfo;
import com.misazo.dataservice.errorHandling.ResponseHandler;
import com.misazo.dataservice.interfaces.retro.ITrip;
import com.misazo.dataservice.services.RetroService;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class TripInfoService {
    private ITrip iTrip;

    public TripInfoService(Location location) {
        iTrip = RetroService.createRetrofitService(ITrip.class, location);
    }

    /**
     * Each getter below forwards one ITrip call unchanged and emits its unwrapped reply.
     */
    public Observable<TripInfo> getTripInfo(String tripID) {
        return new ResponseHandler<>(iTrip.getTripInfo(tripID)).execute();
    }

    public Observable<TripInfo> getCurrentForPassenger() {
        return new ResponseHandler<>(iTrip.currentForPassenger()).execute();
    }

    public Observable<TripInfo> getCurrentForDriver() {
        return new ResponseHandler<>(iTrip.currentForDriver()).execute();
    }

    public Observable<List<TripInfo>> getScheduledForPassenger() {
        return new ResponseHandler<>(iTrip.scheduledForPassenger()).execute();
    }

    public Observable<List<TripInfo>> getScheduledForDriver() {
        return new ResponseHandler<>(iTrip.scheduledForDriver()).execute();
    }

    public Observable<List<TripInfo>> getUnratedTrips() {
        return new ResponseHandler<>(iTrip.getUnratedTrips()).execute();
    }

    /**
     * Expands one estimate into one EstimatePost per vehicle type from getListOfVehicles, each
     * using that type's class ID as its id. Only distance, time, start coordinates and timestamp
     * are copied from the argument, and the whole list goes out in one request.
     */
    public Observable<List<EstimateInfo>> getEsitmatesOld(EstimatePost estimatePost) {
        List<EstimatePost> estimatePosts = new ArrayList<>();
        for (AbsVehicleType absVehicleType : AbsVehicleType.getListOfVehicles()) {
            estimatePosts.add(new EstimatePost.Builder()
                    .id(String.valueOf(absVehicleType.getClassID()))
                    .distanceInMiles(estimatePost.getDistanceInMiles())
                    .timeInMinutes(estimatePost.getTimeInMinutes())
                    .startLat(estimatePost.getStartLat())
                    .startLong(estimatePost.getStartLong())
                    .timeStamp(estimatePost.getTimeStamp())
                    .build());
        }

        return new ResponseHandler<>(iTrip.estimateOld(estimatePosts)).execute();
    }

    public Observable<List<EstimateInfo>> getEsitmates(EstimatePost estimatePost) {
        return new ResponseHandler<>(iTrip.estimate(estimatePost)).execute();
    }

    public Observable<List<TripInfo>> findDriveRequests(Location location) {
        // The location is converted to a FareLocation before it is posted.
        FareLocation fareLocation = FareLocation.getFareLocation(location);
        return new ResponseHandler<>(iTrip.findDriveRequests(fareLocation)).execute();
    }

    public Observable<List<RateDetails>> getRates(Location location) {
        return updateRates(location)
                .map(new Func1<List<RateDetails>, List<RateDetails>>() {
                    @Override
                    public List<RateDetails> call(List<RateDetails> rateDetails) {
                        //move the fourth rate to the second position
                        if (rateDetails.size() > 3) {
                            // With rates A, B, C, D, E: add(1, D) gives A, D, B, C, D, E, and
                            // remove(4) drops the old D, leaving A, D, B, C, E. Lists of three or
                            // fewer pass through unchanged, and the list is changed in place.
                            rateDetails.add(1, rateDetails.get(3));
                            rateDetails.remove(4);
                        }
                        return rateDetails;
                    }
                });
    }

    public Observable<List<RateDetails>> updateRates(Location location) {
        // A null location calls the endpoint without coordinates; otherwise latitude and longitude
        // are passed. Either way each reply is written through insertRatesToDatabase before it
        // reaches the subscriber.
        return location == null ? new ResponseHandler<>(iTrip.getRateDetails()).execute()
                .concatMap(new Func1<List<RateDetails>, Observable<List<RateDetails>>>() {
                    @Override
                    public Observable<List<RateDetails>> call(List<RateDetails> rateDetails) {
                        return TripInfoService.this.insertRatesToDatabase(rateDetails);
                    }
                })
                : new ResponseHandler<>(iTrip.getRateDetails(location.getLatitude(), location.getLongitude())).execute()
                .concatMap(new Func1<List<RateDetails>, Observable<List<RateDetails>>>() {
                    @Override
                    public Observable<List<RateDetails>> call(List<RateDetails> rateDetails) {
                        return TripInfoService.this.insertRatesToDatabase(rateDetails);
                    }
                });
    }

    /**
     * replaceRates runs inside map on whichever thread delivers the reply, and the same list
     * instance is emitted, so the stored rows keep server order while getRates reorders the list
     * afterwards.
     */
    private Observable<List<RateDetails>> insertRatesToDatabase(List<RateDetails> rateDetailsList) {
        return Observable.just(rateDetailsList)
                .map(new Func1<List<RateDetails>, List<RateDetails>>() {
                    @Override
                    public List<RateDetails> call(List<RateDetails> rateDetailsList) {
                        new RateDao().replaceRates(DataServiceImpl.getInstance().getDatabase(), rateDetailsList);
                        return rateDetailsList;
                    }
                });
    }
}
