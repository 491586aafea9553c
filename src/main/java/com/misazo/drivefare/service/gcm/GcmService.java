/*
 * Receives GCM push messages, turns each valid one into an intent for the drawer activity, and
 * acknowledges it to the server. handleGcm picks a path by action. Trip actions carry the
 * message's TripInfo, admin and driver-status actions use an empty TripInfo, and engagement
 * messages carry a body text read from the JSON data. When BroadcastManager has listeners, the
 * intent goes to them directly. Otherwise a system notification is posted and the intent is stored
 * in DrawerActivity.pendingIntent. Trip request notifications are capped at three shown and are
 * cancelled after a delay set by request type.
 */
package com.misazo.drivefare.service.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.misazo.dataservice.broadcast.BroadcastManager;
import com.misazo.dataservice.dataObjects.Gcm;
import com.misazo.dataservice.dataObjects.trip.tripInfo.TripInfo;
import com.misazo.dataservice.dataObjects.trip.tripInfo.TripStatus;
import com.misazo.dataservice.services.GcmSenderService;
import com.misazo.drivefare.R;
import com.misazo.drivefare.activities.DrawerActivity;
import com.misazo.drivefare.helpers.DrawerIntentFactory;
import com.misazo.drivefare.helpers.GcmNotificationBuilder;
import com.misazo.drivefare.helpers.TripNotificationManager;
import com.misazo.gpsservice.GPSManager;
import com.misazo.logservice.ClassLogger;
import com.misazo.logservice.interfaces.ILogger;
import com.google.android.gms.gcm.GcmListenerService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GcmService extends GcmListenerService {
    ILogger logger = new ClassLogger(GcmService.class);
    /**
     * The message's action is compared against these names exactly. Any other value is only logged
     * as unknown.
     */
    public static final String ADMIN_MESSAGE = "AdminMessage";
    public static final String ON_DEMAND_REQUEST = "OnDemandRequest";
    public static final String PREFERRED_ON_DEMAND_REQUEST = "PreferredOnDemandRequest";
    public static final String SCHEDULED_REQUEST = "ScheduledRequest";
    public static final String PREFERRED_SCHEDULE_REQUEST = "PreferredScheduleRequest";
    public static final String TRIP_REQUEST_TEAR_DOWN = "TripRequestTearDown";
    public static final String ENGAGEMENT = "Engagement";
    public static final String DRIVER_FORCED_OFFLINE = "DriverForcedOffline";
    public static final String TRIP_CANCELLED = "TripCancelled";
    public static final String SCHEDULED_TRIP_REMINDER = "ScheduledTripReminder";
    public static final String HOURS_OF_SERVICE_LIMIT_REACHED = "HoursOfServiceLimitReached";
    public static final String STILL_DRIVING = "StillDriving";
    public static final String TRIP_DESTINATION_CHANGED = "TripDestinationChanged";

    /**
     * Static, so it persists across messages within the process. It holds the ids of shown trip
     * request notifications, oldest first.
     */
    private static List<Integer> recentTripIds = new ArrayList<>();

    @Override
    public void onMessageReceived(String from, Bundle data) {
        logger.debug("Received gcm");
        final Gcm gcm = new Gcm(data);
        if (gcm.isValidGCM()) {
            logger.debug("Gcm is valid");
            handleGcm(gcm);
            // Only valid messages are acknowledged, and only after handling. Invalid ones are
            // logged with their raw bundle and never acknowledged.
            sendAcknowledgement(gcm.getId());
        } else
            logger.warn("Received invalid gcm: " + data.toString() + "\n" + gcm.getData());
    }

    private void sendAcknowledgement(String id) {
        // Fire-and-forget: the result and the error are both ignored, so a failed acknowledgement
        // is not retried.
        new GcmSenderService(GPSManager.getInstance().getLastLocation())
                .sendAcknowledgeNotification(id)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    private void handleGcm(final Gcm gcm) {
        logger.debug("Gcm action: " + gcm.getAction());
        logger.debug("Gcm data: " + gcm.getData());
        logger.debug("Gcm id: " + gcm.getId());
        // A switch on a String compares with equals, so a null action throws NullPointerException
        // here.
        switch (gcm.getAction()) {
            case ON_DEMAND_REQUEST:
            case PREFERRED_ON_DEMAND_REQUEST:
            case SCHEDULED_REQUEST:
            case PREFERRED_SCHEDULE_REQUEST:
            case TRIP_CANCELLED:
            case SCHEDULED_TRIP_REMINDER:
            case TRIP_DESTINATION_CHANGED:
                showTripNotification(gcm.getAction(), gcm.getTripInfo(), true);
                break;
            case TRIP_REQUEST_TEAR_DOWN:
                // Teardown differs only in passing withSound false, so no sound extra is added
                // when it is dispatched to listeners.
                showTripNotification(gcm.getAction(), gcm.getTripInfo(), false);
                break;
            case ADMIN_MESSAGE:
            case DRIVER_FORCED_OFFLINE:
            case HOURS_OF_SERVICE_LIMIT_REACHED:
            case STILL_DRIVING:
                // These actions are shown with a new empty TripInfo rather than one read from the
                // message.
                TripInfo tripInfo = new TripInfo();
                showTripNotification(gcm.getAction(), tripInfo, true);
                break;
            case ENGAGEMENT:
                showEngagement(gcm);
                break;
            default:
                logger.warn("Received unknown action: " + gcm.getAction());
        }
    }

    /**
     * Returns null for any text that is not a JSON object. The caller treats null as having no
     * body.
     */
    private JSONObject parseJson(String input) {
        JSONObject obj = null;
        try {
            obj = new JSONObject(input);
        } catch (JSONException e) {
        }
        return obj;
    }

    private void showEngagement(Gcm gcm) {
        JSONObject json = parseJson(gcm.getData());
        // The text stays empty when the data does not parse or lacks a string Body field.
        String text = "";
        if (json != null) {
            try {
                text = json.getString("Body");
            } catch (JSONException e) {
            }
        }
        Intent intent = new DrawerIntentFactory().createDrawerIntent(this);
        intent.putExtra("actionTag", gcm.getAction());
        intent.putExtra("notificationText", text);

        if (BroadcastManager.getInstance().hasListeners()) {
            dispatchIntent(intent);
        } else {
            // Every engagement uses request code 1337 and notification id 555, so each new one
            // replaces the previous. FLAG_CANCEL_CURRENT makes the pending intent carry the new
            // extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 1337, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            Notification notification = new GcmNotificationBuilder(this, gcm).buildNotification(pendingIntent, null);
            NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(555, notification);
            DrawerActivity.pendingIntent = intent;
        }
    }

    private void showTripNotification(String action, TripInfo tripInfo, Boolean withSound) {
        Intent intent = new DrawerIntentFactory().createDrawerIntent(this);
        intent.putExtra("actionTag", action);
        intent.putExtra("tripInfoTag", tripInfo);

        // For a cancelled trip, the notification for its trip id is removed before the new intent
        // is dispatched or posted.
        if (tripInfo.getTripStatus() == TripStatus.CANCELLED) {
            TripNotificationManager tripNotificationManager = new TripNotificationManager(this, tripInfo.getTripID());
            tripNotificationManager.cancel();
        }
        if (tripInfo.getTripStatus() == TripStatus.CANCELLED) {
            TripNotificationManager tripNotificationManager = new TripNotificationManager(this, tripInfo.getTripID());
            tripNotificationManager.cancel();
        }

        if (BroadcastManager.getInstance().hasListeners()) {
            if (withSound) {
                // Only requested and cancelled trips get a sound. For other statuses soundForTrip
                // returns null and no extra is added.
                Integer sound = soundForTrip(tripInfo);
                if (sound != null)
                    intent.putExtra("soundTag", sound);
            }
            dispatchIntent(intent);
        } else {
            postNotification(tripInfo, intent, action);
            DrawerActivity.pendingIntent = intent;
        }
    }

    private void dispatchIntent(Intent intent) {
        BroadcastManager.getInstance().dispatch(intent);
    }

    private void postNotification(TripInfo tripInfo, Intent intent, String action) {
        // The trip id is both the pending intent request code and the notification id, so a later
        // message for the same trip replaces its notification and its pending intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, tripInfo.getTripID(), intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        Notification notification = new GcmNotificationBuilder(tripInfo, this, action).buildNotification(pendingIntent, soundForTrip(tripInfo));
        int id = tripInfo.getTripID();
        NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(id, notification);
        if (tripInfo.getTripStatus() == TripStatus.REQUESTED){
            // Only the three most recent trip request notifications stay shown
            recentTripIds.add(id);
            // Example: with 7, 8 and 9 listed, posting 10 makes the list 7, 8, 9, 10, so 7 is
            // cancelled and removed, leaving 8, 9, 10. A repeated id is added again and takes two
            // slots.
            if (recentTripIds.size() > 3){
                Integer oldest = recentTripIds.get(0);
                if (oldest != null){
                    manager.cancel(oldest);
                }
                recentTripIds.remove(0);
            }
            scheduleNotificationCancel(id, tripInfo.getRequestType());
        }
    }

    /**
     * Request type 1 cancels after five minutes and type 2 after sixty. Any other type leaves
     * minutes at 0, so that notification is cancelled almost at once.
     */
    private void scheduleNotificationCancel(final int tripId, int requestType) {
        int minutes = 0;
        switch (requestType){
            case 1:
                minutes = 5;
                break;

            case 2:
                minutes = 60;
                break;
        }

        Observable.timer(minutes, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // The tick value is not used. The captured tripId selects the
                        // notification, so this also removes a newer notification posted under the
                        // same trip id.
                        cancelTripNotification(aLong);
                    }

                    private void cancelTripNotification(Long aLong) {
                        NotificationManager manager = (NotificationManager) GcmService.this.getSystemService(Context.NOTIFICATION_SERVICE);
                        manager.cancel(tripId);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Returns a raw sound resource for requested or cancelled trips and null for every other
     * status.
     */
    private Integer soundForTrip(TripInfo tripInfo) {
        Integer soundToPlay = null;
        switch (tripInfo.getTripStatus()) {
            case TripStatus.REQUESTED:
                soundToPlay = R.raw.trip_request;
                break;
            case TripStatus.CANCELLED:
                soundToPlay = R.raw.cancellation;
                break;
        }
        return soundToPlay;
    }
}
