/*
 * Sends each step of one trip (accept or decline, en route, arrival, start, end, finish, cancel,
 * destination, no-show) through ITrip and unwraps the reply with ResponseHandler. Trip IDs come
 * from the held TripInfo and are copied into a RequestedTrip that setTripInfo rebuilds. Arrival,
 * start, end and driver-finish calls run a DAO delete when a reply arrives and a DAO insert on
 * error. The sendQueued methods read those tables back and resend each entry through the same
 * private methods. The distance sent when ending is summed from GPS rows saved by insertRouteGPS,
 * and those rows are deleted once the end call succeeds.
 */
package com.misazo.dataservice.services.trip;

import android.database.sqlite.SQLiteDatabase;
import android.location.Location;

import com.misazo.dataservice.AsyncTransformers;
import com.misazo.dataservice.DataServiceImpl;
import com.misazo.dataservice.database2.DriverArrivedDao;
import com.misazo.dataservice.database2.DriverFinishDao;
import com.misazo.dataservice.database2.DriverStartDao;
import com.misazo.dataservice.database2.EndTripDao;
import com.misazo.dataservice.database2.TripGpsStore;
import com.misazo.dataservice.dataObjects.abstractObjects.IRequestCode;
import com.misazo.dataservice.dataObjects.appInfo.DeviceID;
import com.misazo.dataservice.dataObjects.location.RecordLocation;
import com.misazo.dataservice.dataObjects.trip.ArrivedTrip;
import com.misazo.dataservice.dataObjects.trip.CancelTrip;
import com.misazo.dataservice.dataObjects.trip.CancelTripWithReason;
import com.misazo.dataservice.dataObjects.trip.DriverFinishTrip;
import com.misazo.dataservice.dataObjects.trip.EndTrip;
import com.misazo.dataservice.dataObjects.trip.EndTripInfo;
import com.misazo.dataservice.dataObjects.trip.FareLocation;
import com.misazo.dataservice.dataObjects.trip.PassengerFinishTrip;
import com.misazo.dataservice.dataObjects.trip.RequestedTrip;
import com.misazo.dataservice.dataObjects.trip.SetDestination;
import com.misazo.dataservice.dataObjects.trip.StartTrip;
import com.misazo.dataservice.dataObjects.trip.tripInfo.NoShowPost;
import com.misazo.dataservice.dataObjects.trip.tripInfo.TripInfo;
import com.misazo.dataservice.errorHandling.ResponseHandler;
import com.misazo.dataservice.interfaces.retro.ITrip;
import com.misazo.dataservice.services.RetroService;

import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RouteService {
    /**
     * A leg exactly equal to this many meters still counts; only longer legs are skipped.
     */
    private static final int DISTANCE_MARGIN = 305;
    /**
     * Fixes reporting accuracy above this many meters are dropped before summing; an accuracy of
     * exactly 100 is kept.
     */
    private static final int ACCURACY_IN_METER = 100;
    private ITrip iTrip;
    /**
     * Carries only the trip ID of tripInfo; accept, decline, en route, arrival, start, end and
     * both finish calls take their trip ID from here.
     */
    private RequestedTrip requestedTrip;
    private TripInfo tripInfo;

    /**
     * Both constructors differ only in the argument handed to createRetrofitService and build the
     * RequestedTrip at once, so tripInfo must not be null.
     */
    public RouteService(TripInfo tripInfo, Location location) {
        iTrip = RetroService.createRetrofitService(ITrip.class, location);
        this.tripInfo = tripInfo;
        setRequestedTrip(tripInfo.getTripID());
    }

    public RouteService(TripInfo tripInfo, String location) {
        iTrip = RetroService.createRetrofitService(ITrip.class, location);
        this.tripInfo = tripInfo;
        setRequestedTrip(tripInfo.getTripID());
    }

    /**
     * Replacing the trip also replaces requestedTrip with a fresh object, so an auto start time
     * stamped earlier is not carried over.
     */
    public void setTripInfo(TripInfo tripInfo) {
        this.tripInfo = tripInfo;
        setRequestedTrip(tripInfo.getTripID());
    }

    private void setRequestedTrip(int id) {
        requestedTrip = new RequestedTrip();
        requestedTrip.setTripID(id);
    }

    public TripInfo getTripInfo() {
        return tripInfo;
    }

    private CancelTripWithReason getCancelTrip(IRequestCode reasonCode, Boolean waiveCharges) {
        return new CancelTripWithReason.Builder()
                .tripID(tripInfo.getTripID())
                .reason(reasonCode.getCode())
                .waiveCharges(waiveCharges)
                .build();
    }

    public Observable<Void> acceptTrip() {
        return new ResponseHandler<>(iTrip.accept(requestedTrip)).execute();
    }

    public Observable<Void> declineTrip() {
        return new ResponseHandler<>(iTrip.decline(requestedTrip)).execute();
    }

    public Observable<Void> driverEnRoute() {
        return new ResponseHandler<>(iTrip.driverEnRoute(requestedTrip)).execute();
    }

    public Observable<ArrivedTrip> driverArriveAtStart() {
        // The local alias is the same object as the field, so the start time is stamped on the
        // shared requestedTrip when this method is called, not when the request runs.
        final RequestedTrip requestedTrip = this.requestedTrip;
        requestedTrip.setAutoTripStartTime(new Date());

        return driverArriveAtStart(requestedTrip);
    }

    /**
     * Shared by the live call and by sendQueuedDriverArrived: a reply calls deleteArrival for the
     * trip ID, and an error calls insertArrival with the whole RequestedTrip, the same type
     * readArrivals returns for resending.
     */
    private Observable<ArrivedTrip> driverArriveAtStart(final RequestedTrip requestedTrip) {
        return new ResponseHandler<>(iTrip.driverArriveAtStart(requestedTrip)).execute()
                .doOnNext(new Action1<ArrivedTrip>() {
            @Override
            public void call(ArrivedTrip arrivedTrip) {
                new DriverArrivedDao().deleteArrival(DataServiceImpl.getInstance().getDatabase(), requestedTrip.getTripID());
            }
        }).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                new DriverArrivedDao().insertArrival(DataServiceImpl.getInstance().getDatabase(), requestedTrip);

            }
        });

    }

    public Observable<Void> startTrip(Location location) {
        final StartTrip startTrip = new StartTrip();
        startTrip.setTripID(requestedTrip.getTripID());
        startTrip.setFareLocation(FareLocation.getFareLocation(location));

        return startTrip(startTrip);
    }

    /**
     * Same pattern as arrival: deleteStart by trip ID on a reply, insertStart with the full
     * StartTrip on error; sendQueuedDriverStart replays readStarts through here.
     */
    private Observable<Void> startTrip(final StartTrip startTrip) {
        return new ResponseHandler<>(iTrip.start(startTrip)).execute()
                .doOnNext(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        new DriverStartDao().deleteStart(DataServiceImpl.getInstance().getDatabase(), startTrip.getTripID());
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        new DriverStartDao().insertStart(DataServiceImpl.getInstance().getDatabase(), startTrip);
                    }
                });
    }

    /**
     * The distance is computed first on a new thread, and only once it is emitted is the EndTrip
     * built and sent. An error while loading or summing GPS rows therefore ends the stream before
     * insertEndTrip can run.
     */
    public Observable<EndTripInfo> endTrip(final Location location, final String address) {
        return calculateTripDistance()
                .concatMap(new Func1<Double, Observable<EndTripInfo>>() {
                    @Override
                    public Observable<EndTripInfo> call(Double distance) {
                        EndTrip endTrip = new EndTrip();
                        endTrip.setTripID(requestedTrip.getTripID());
                        endTrip.setFareLocation(FareLocation.getFareLocation(location));
                        endTrip.setAddress(address);
                        endTrip.setDistanceMeters(distance);

                        return endTrip(endTrip);
                    }
                });
    }

    /**
     * Wrapping the body in just plus concatMap defers the iTrip.end call until subscription. On a
     * reply the stored end trip is deleted and the trip's GPS rows are cleared; on error the
     * EndTrip, distance included, goes to insertEndTrip, and the resend path through
     * sendQueuedEndTrips sends it as read without recomputing the distance.
     */
    private Observable<EndTripInfo> endTrip(final EndTrip endTrip) {
        return Observable.just(endTrip)
                .concatMap(new Func1<EndTrip, Observable<EndTripInfo>>() {
                    @Override
                    public Observable<EndTripInfo> call(EndTrip endTrip) {
                        return new ResponseHandler<EndTripInfo>(iTrip.end(endTrip)).execute();
                    }
                })
                .doOnNext(new Action1<EndTripInfo>() {
                    @Override
                    public void call(EndTripInfo endTripInfo) {
                        new EndTripDao().deleteEndTrip(DataServiceImpl.getInstance().getDatabase(), endTrip);
                        RouteService.this.clearTripData(endTrip.getTripID());
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        new EndTripDao().insertEndTrip(DataServiceImpl.getInstance().getDatabase(), endTrip);
                    }
                });

    }

    /**
     * flatMap subscribes to every resend without waiting for the previous one, so replies can
     * arrive in any order, and the first error ends the stream instead of producing a list; an
     * empty table still emits an empty list.
     */
    public Observable<List<ArrivedTrip>> sendQueuedDriverArrived() {
        return Observable.from(new DriverArrivedDao().readArrivals(DataServiceImpl.getInstance().getDatabase()))
                .flatMap(new Func1<RequestedTrip, Observable<ArrivedTrip>>() {
                    @Override
                    public Observable<ArrivedTrip> call(RequestedTrip requestedTrip) {
                        return RouteService.this.driverArriveAtStart(requestedTrip);
                    }
                })
                .toList();
    }

    public Observable<List<Void>> sendQueuedDriverStart() {
        return Observable.from(new DriverStartDao().readStarts(DataServiceImpl.getInstance().getDatabase()))
                .flatMap(new Func1<StartTrip, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(StartTrip startTrip) {
                        return RouteService.this.startTrip(startTrip);
                    }
                })
                .toList();
    }

    /**
     * Replays readEndTrips through the private endTrip, so each success also clears that trip's
     * GPS rows.
     */
    public Observable<List<EndTripInfo>> sendQueuedEndTrips() {
        return Observable.from(new EndTripDao().readEndTrips(DataServiceImpl.getInstance().getDatabase()))
                .flatMap(new Func1<EndTrip, Observable<EndTripInfo>>() {
                    @Override
                    public Observable<EndTripInfo> call(EndTrip endTrip) {
                        return RouteService.this.endTrip(endTrip);
                    }
                })
                .toList();
    }

    /**
     * Cancel, setDestination and noShow read the trip ID from tripInfo rather than requestedTrip;
     * both hold the same ID after construction or setTripInfo.
     */
    public Observable<Void> cancel() {
        CancelTrip cancelTrip = new CancelTrip(tripInfo.getTripID());
        return new ResponseHandler<>(iTrip.cancel(cancelTrip)).execute();
    }

    /**
     * Both finish submitters overwrite the caller's trip ID in place with this service's trip;
     * only the driver finish is stored when it fails.
     */
    public Observable<Void> submitPassengerFinish(PassengerFinishTrip passengerFinishTrip) {
        passengerFinishTrip.setTripID(requestedTrip.getTripID());
        return new ResponseHandler<>(iTrip.submitPassengerFinish(passengerFinishTrip)).execute();
    }

    public Observable<Void> submitDriverFinish(final DriverFinishTrip driverFinishTrip) {
        driverFinishTrip.setTripID(requestedTrip.getTripID());
        return submitDriverFinished(driverFinishTrip);
    }

    /**
     * deleteFinish by trip ID on a reply, insertFinish with the whole object on error; queued
     * finishes are resent through here too.
     */
    private Observable<Void> submitDriverFinished(final DriverFinishTrip driverFinishTrip) {
        return new ResponseHandler<>(iTrip.submitDriverFinish(driverFinishTrip)).execute()
                .doOnNext(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        new DriverFinishDao().deleteFinish(DataServiceImpl.getInstance().getDatabase(), driverFinishTrip.getTripID());
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        new DriverFinishDao().insertFinish(DataServiceImpl.getInstance().getDatabase(), driverFinishTrip);
                    }
                });
    }

    public Observable<List<Void>> sendQueuedDriverFinish() {
        // map yields one inner Observable per stored finish, and mergeDelayError subscribes to all
        // of them, holding back errors until every resend has ended, so one failure does not stop
        // the rest; a held error still replaces the list from toList.
        return Observable.mergeDelayError(Observable.just(DataServiceImpl.getInstance().getDatabase())
                .subscribeOn(Schedulers.newThread())
                .concatMap(new Func1<SQLiteDatabase, Observable<DriverFinishTrip>>() {
                    @Override
                    public Observable<DriverFinishTrip> call(SQLiteDatabase sqLiteDatabase) {
                        DriverFinishDao driverFinishDao = new DriverFinishDao();
                        List<DriverFinishTrip> list = driverFinishDao.readFinishes(sqLiteDatabase);
                        // Unlike the other replays, the rows are cleared right after reading and
                        // before any resend is subscribed, so a failed resend's insertFinish is
                        // not wiped by this clear.
                        driverFinishDao.clearFinishes(sqLiteDatabase);
                        return Observable.from(list);
                    }
                })
                .map(new Func1<DriverFinishTrip, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(DriverFinishTrip driverFinishTrip) {
                        return RouteService.this.submitDriverFinished(driverFinishTrip);
                    }
                }))
                .toList();
    }

    /**
     * Runs the four replays one after another in lifecycle order: arrivals, starts, end trips,
     * then driver finishes. Each starts only after the previous one emits its list, an error in
     * any step skips the later ones, and the combined result is a single null.
     */
    public Observable<Void> sendQueuedItems() {
        return sendQueuedDriverArrived()
                .flatMap(new Func1<List<ArrivedTrip>, Observable<List<Void>>>() {
                    @Override
                    public Observable<List<Void>> call(List<ArrivedTrip> arrivedTrips) {
                        return RouteService.this.sendQueuedDriverStart();
                    }
                })
                .flatMap(new Func1<List<Void>, Observable<List<EndTripInfo>>>() {
                    @Override
                    public Observable<List<EndTripInfo>> call(List<Void> objects) {
                        return RouteService.this.sendQueuedEndTrips();
                    }
                })
                .flatMap(new Func1<List<EndTripInfo>, Observable<List<Void>>>() {
                    @Override
                    public Observable<List<Void>> call(List<EndTripInfo> endTripInfos) {
                        return RouteService.this.sendQueuedDriverFinish();
                    }
                })
                .map(new Func1<List<Void>, Void>() {
                    @Override
                    public Void call(List<Void> objects) {
                        return null;
                    }
                });
    }

    /**
     * Called only after a successful end call, because calculateTripDistance needs these rows
     * until then.
     */
    private void clearTripData(int tripID) {
        new TripGpsStore().deleteTripLocations(DataServiceImpl.getInstance().getDatabase(), tripID);
    }

    /**
     * Tags the fix with the current trip ID from DataServiceImpl, not this service's trip, plus
     * insurance and device IDs; calculateTripDistance loads rows by this service's trip ID, so
     * only rows saved under a matching ID count.
     */
    public void insertRouteGPS(Location location) {
        RecordLocation recordLocation = new RecordLocation(location);
        recordLocation.setTripID(DataServiceImpl.getInstance().getCurrentTripID());
        recordLocation.setInsuranceStatus(DataServiceImpl.getInstance().getCurrentInsurance().getID());
        recordLocation.setPhoneID(new DeviceID().getID());
        new TripGpsStore().saveLocation(DataServiceImpl.getInstance().getDatabase(), recordLocation);
    }

    /**
     * Loads, filters and sums on a new thread via AsyncTransformers; zero or one usable fix yields
     * a distance of 0.
     */
    private Observable<Double> calculateTripDistance() {
        return Observable.just(requestedTrip.getTripID())
                .compose(new AsyncTransformers<Integer>().<Integer>newThreadTransformer())
                .map(new Func1<Integer, List<RecordLocation>>() {
                    @Override
                    public List<RecordLocation> call(Integer integer) {
                        //get the trip's gps coordinates
                        List<RecordLocation> allLocations = new TripGpsStore().loadTripLocations(DataServiceImpl.getInstance().getDatabase(), integer);
                        //eliminate anything without enough accuracy
                        for (int i = 0; i < allLocations.size(); i++) {
                            RecordLocation recordLocation = allLocations.get(i);
                            if (recordLocation.getAccuracy() > ACCURACY_IN_METER) {
                                allLocations.remove(recordLocation);
                                // Stepping back after a removal makes the loop re-check the
                                // element that shifted into index i. With accuracies 50, 150, 80:
                                // 150 is removed at i = 1, i drops to 0, and the next pass checks
                                // 80 at index 1.
                                i--;
                            }
                        }
                        return allLocations;
                    }
                })
                .map(new Func1<List<RecordLocation>, Double>() {
                    @Override
                    public Double call(List<RecordLocation> recordLocations) {
                        double distance = 0;
                        // Legs are measured between neighbouring kept fixes, and a skipped leg is
                        // not bridged: the next leg starts from its far end. Legs of 100, 400 and
                        // 200 meters sum to 300.
                        for (int i = 1; i < recordLocations.size(); i++) {
                            RecordLocation start = recordLocations.get(i - 1);
                            RecordLocation stop = recordLocations.get(i);
                            double subDistance = start.getLocation().distanceTo(stop.getLocation());
                            // subDistance of more than 0.19 mile (305 meter) shall not be accepted
                            if (subDistance <= DISTANCE_MARGIN) {
                                distance += subDistance;
                            }

                        }
                        return distance;
                    }
                });
    }

    public Observable<Void> setDestination(Location location, String address) {
        SetDestination setDestination = new SetDestination();
        setDestination.setTripID(tripInfo.getTripID());
        setDestination.setAddress(address);
        setDestination.setLatitude(location.getLatitude());
        setDestination.setLongitude(location.getLongitude());
        return new ResponseHandler<>(iTrip.setDestination(setDestination)).execute();
    }

    public Observable<Void> noShow(Location location) {
        NoShowPost noShowPost = new NoShowPost(tripInfo.getTripID(), location);
        return new ResponseHandler<>(iTrip.noShow(noShowPost)).execute();
    }
}
