/*
 * Registers, acknowledges and removes push-notification tokens against the app's own API.
 * sendGcmToken first saves the token through GcmTokenDao into the database held by
 * DataServiceImpl, and only then sends the subscribe request. removeGcmToken reads that stored
 * token back to build the unsubscribe request. A null token makes either chain complete without
 * emitting and without making any request.
 */
package com.misazo.dataservice.services;

import android.location.Location;

import com.misazo.dataservice.DataServiceImpl;
import com.misazo.dataservice.database2.GcmTokenDao;
import com.misazo.dataservice.dataObjects.GcmSubscription;
import com.misazo.dataservice.errorHandling.ResponseHandler;
import com.misazo.dataservice.interfaces.retro.IGcm;

import rx.Observable;
import rx.functions.Func1;

public class GcmSenderService {
    IGcm iGcm;

    public GcmSenderService(Location location){
        iGcm = RetroService.createRetrofitService(IGcm.class, location);
    }

    public Observable<Void> sendAcknowledgeNotification(String notificationID) {
        return new ResponseHandler<Void>(iGcm.acknowledgeNotification(notificationID)).execute();
    }

    /**
     * The token is saved locally before the subscribe call is made, so a failed request still
     * leaves it stored; nothing runs until the returned Observable is subscribed.
     */
    public Observable<Void> sendGcmToken(String token, final boolean isDriver){
        GcmSubscription gcmSubscription = new GcmSubscription();
        gcmSubscription.setGcmKey(token);
        gcmSubscription.setDriver(isDriver);
        return Observable.just(gcmSubscription)
                .filter(new Func1<GcmSubscription, Boolean>() {
                    @Override
                    public Boolean call(GcmSubscription gcmSubscription) {
                        return gcmSubscription.getGcmKey() != null;
                    }
                })
                .concatMap(new Func1<GcmSubscription, Observable<GcmSubscription>>() {
                    @Override
                    public Observable<GcmSubscription> call(GcmSubscription gcmSubscription) {
                        return insertGcmToDatabase(gcmSubscription);
                    }
                })
                .flatMap(new Func1<GcmSubscription, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(GcmSubscription gcmSubscription) {
                        return new ResponseHandler<Void>(iGcm.subscribe(gcmSubscription)).execute();
                    }
                });
    }

    /**
     * The stored token is read when this method is called, not when the result is subscribed; if
     * none is stored, the filter drops the item and the Observable completes empty.
     */
    public Observable<Void> removeGcmToken(boolean isDriver) {
        GcmSubscription gcmSubscription = new GcmSubscription();
        gcmSubscription.setGcmKey(new GcmTokenDao().readToken(DataServiceImpl.getInstance().getDatabase()));
        gcmSubscription.setDriver(isDriver);
        return Observable.just(gcmSubscription)
                .filter(new Func1<GcmSubscription, Boolean>() {
                    @Override
                    public Boolean call(GcmSubscription gcmSubscription) {
                        return gcmSubscription.getGcmKey() != null;
                    }
                })
                .flatMap(new Func1<GcmSubscription, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(GcmSubscription gcmSubscription) {
                        return new ResponseHandler<Void>(iGcm.unsubscribe(gcmSubscription)).execute();
                    }
                });

    }

    /**
     * The save runs inside map, so it happens at subscription time on the subscribing thread; the
     * map argument is ignored, and the captured subscription is written and passed on.
     */
    private Observable<GcmSubscription> insertGcmToDatabase(final GcmSubscription gcmSubscription) {
        return Observable.just(gcmSubscription)
                .map(new Func1<GcmSubscription, GcmSubscription>() {
                    @Override
                    public GcmSubscription call(GcmSubscription gcmSubscription2) {
                        new GcmTokenDao().saveToken(DataServiceImpl.getInstance().getDatabase(), gcmSubscription.getGcmKey());
                        return gcmSubscription;
                    }
                });
    }
}
