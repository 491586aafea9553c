/*
 * Buffers GPS fixes in a local table and uploads them on a timer, storing the queue state the
 * server returns. recordLocation writes one tagged fix per call unless the current insurance is
 * off-duty. setGPSTimer starts a repeating tick that reads the table, posts a record through
 * sendGpsPoints, writes the queue result to the QUEUE shared preferences and empties the table.
 * Both paths share the RecordLocationDao and the database from DataServiceImpl, so the table sits
 * between the recorder and the uploader. The queue-zone methods are plain server lookups.
 */
package com.misazo.dataservice.services.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.misazo.dataservice.DataServiceImpl;
import com.misazo.dataservice.database2.RecordLocationDao;
import com.misazo.dataservice.dataObjects.appInfo.DeviceID;
import com.misazo.dataservice.dataObjects.insuranceTypes.OffDutyInsurance;
import com.misazo.dataservice.dataObjects.location.QueueZone;
import com.misazo.dataservice.dataObjects.location.RecordLocation;
import com.misazo.dataservice.dataObjects.location.RecordLocationPost;
import com.misazo.dataservice.dataObjects.location.RecordResponse;
import com.misazo.dataservice.errorHandling.ResponseHandler;
import com.misazo.dataservice.interfaces.retro.ILocation;
import com.misazo.dataservice.services.RetroService;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class RecordLocationService
{
    ILocation iLocation;
    /**
     * The DAO receives inserts from recordLocation, and the upload timer uses it for reads and
     * clears.
     */
    RecordLocationDao gpsTable;
    /**
     * Used only to open the QUEUE preferences after an upload.
     */
    Context context;

    public RecordLocationService(Location location, Context context)
    {
        this.context = context;
        gpsTable = new RecordLocationDao();
        iLocation = RetroService.createRetrofitService(ILocation.class, location);
    }

    //region RecordLocation

    public Observable<Void> recordLocation(Location loc)
    {
        Observable<Void> observable;

        // Off-duty insurance skips recording, and the caller gets one null item so it can
        // subscribe the same way in both cases.
        if (DataServiceImpl.getInstance().getCurrentInsurance() instanceof OffDutyInsurance)
        {
            observable = Observable.just((Void) null);
        }
        else
        {
            // The trip, insurance and device IDs are read now, at call time, so a record
            // subscribed later still carries the values that were current when the fix arrived.
            RecordLocation record = new RecordLocation(loc);
            record.setTripID(DataServiceImpl.getInstance().getCurrentTripID());
            record.setInsuranceStatus(DataServiceImpl.getInstance().getCurrentInsurance().getID());
            record.setPhoneID(new DeviceID().getID());

            // Nothing is inserted until the Observable is subscribed. The insert then runs on a
            // new thread, and the null result is delivered on the Android main thread.
            observable = Observable.just(record).subscribeOn(Schedulers.newThread()).map(new Func1<RecordLocation, Void>()
            {
                @Override
                public Void call(RecordLocation record)
                {
                    gpsTable.insertLocation(DataServiceImpl.getInstance().getDatabase(), record);
                    return null;
                }
            }).observeOn(AndroidSchedulers.mainThread());
        }

        return observable;
    }

    public Observable<Void> setGPSTimer()
    {
        // Ticks start after 2000 ms and then repeat every getUploadSpeed() milliseconds. That
        // speed is read once when the timer is built, so with a speed of 30000 uploads are tried
        // at 2 s, 32 s, 62 s and so on until the subscription ends.
        return Observable.interval(2 * 1000, DataServiceImpl.getInstance().getCurrentInsurance().getUploadSpeed(), TimeUnit.MILLISECONDS).flatMap(new Func1<Long, Observable<RecordLocationPost>>()
        {
            @Override
            public Observable<RecordLocationPost> call(Long aLong)
            {
                return getRecordLocationPost();
            }
        }).flatMap(new Func1<RecordLocationPost, Observable<Void>>()
        {
            @Override
            public Observable<Void> call(RecordLocationPost recordLocationPost)
            {
                return sendGpsPoints(recordLocationPost);
            }
        });
    }

    private Observable<RecordLocationPost> getRecordLocationPost()
    {
        // The list is newest first: only its first record, the newest, is posted. Older ones are not sent.
        List<RecordLocation> list = gpsTable.readRecentLocations(DataServiceImpl.getInstance().getDatabase());
        RecordLocationPost post = null;

        if (!list.isEmpty())
        {
            RecordLocation loc = list.get(0);
            post = new RecordLocationPost(loc);
        }

        // When the table is empty the null post is filtered out, so that tick emits nothing and no
        // request is sent.
        return Observable.just(post).filter(new Func1<RecordLocationPost, Boolean>()
        {
            @Override
            public Boolean call(RecordLocationPost post)
            {
                return post != null;
            }
        });
    }

    private Observable<Void> sendGpsPoints(RecordLocationPost post)
    {
        // zip pairs the post with the server response, so the function below runs only once the
        // response observable emits.
        return Observable.zip(Observable.just(post), new ResponseHandler<>(iLocation.record(post)).execute(), new Func2<RecordLocationPost, RecordResponse, Void>()
        {
            @Override
            public Void call(RecordLocationPost recordLocationPost, RecordResponse recordResponse)
            {
                // Mode 0 opens the preferences privately, and commit writes them synchronously on
                // the current thread.
                SharedPreferences.Editor editor = context.getSharedPreferences("QUEUE", 0).edit();
                // A null response leaves the stored queue state as it was.
                if (recordResponse != null)
                {
                    // Queue state is stored only when both the zone ID and the position are
                    // present. If either is missing, the driver is marked out of queue and both
                    // strings are blanked, so readers never see a zone left over from an earlier
                    // upload.
                    if (recordResponse.getQueueZoneId() != null && recordResponse.getPosition() != null)
                    {
                        editor.putBoolean("inQueue", true);
                        editor.putString("position", recordResponse.getPosition());
                        editor.putString("queueName", recordResponse.getQueueZoneId());
                        editor.commit();
                    }
                    else
                    {
                        editor.putBoolean("inQueue", false);
                        editor.putString("position", "");
                        editor.putString("queueName", "");
                        editor.commit();
                    }
                }

                // The table is cleared after every response, including a null one, so the next
                // tick posts only fixes recorded after this upload.
                gpsTable.clearLocations(DataServiceImpl.getInstance().getDatabase());
                return null;
            }
        });
    }

    //endregion

    //region Queues

    //region Driver Queues

    public Observable<List<QueueZone>> getDriverQueueZones()
    {
        // Both queue lookups go straight to the server through the handler, with no local storage
        // involved.
        return new ResponseHandler<>(iLocation.getDriverQueueZones()).execute();
    }

    public Observable<List<QueueZone>> getLocationNonMatchingZones()
    {
        return new ResponseHandler<>(iLocation.getNonMatchingZones()).execute();
    }

    //endregion

    //endregion

}
