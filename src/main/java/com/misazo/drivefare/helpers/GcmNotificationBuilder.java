/*
 * Builds a system notification from either a push message or a trip. The push constructor keeps
 * the action and reads the "Body" field of the message's JSON data; the trip constructor keeps the
 * trip and the action. buildNotification picks a title and body from the action, the trip status
 * and the request type, or sets a fixed default title when there is no trip. It then wraps them in
 * a high-priority, auto-cancelling notification.
 */
package com.misazo.drivefare.helpers;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.misazo.dataservice.dataObjects.Gcm;
import com.misazo.dataservice.dataObjects.trip.FareLocation;
import com.misazo.dataservice.dataObjects.trip.tripInfo.RequestType;
import com.misazo.dataservice.dataObjects.trip.tripInfo.TripInfo;
import com.misazo.dataservice.dataObjects.trip.tripInfo.TripStatus;
import com.misazo.drivefare.R;

import org.json.JSONException;
import org.json.JSONObject;

public class GcmNotificationBuilder {

    TripInfo trip;
    Context context;
    private String action;
    private String title;
    private String body;

    /**
     * Resource ids that, when set, override any title or body text at build time.
     */
    private Integer titleResId;
    private Integer bodyResId;

    public GcmNotificationBuilder(Context context, Gcm gcm) {
        this.action = gcm.getAction();
        this.context = context;
        // Malformed data yields null here. A missing "Body" key throws and leaves body null, so
        // the notification then has no text.
        JSONObject jsonObject = parseData(gcm.getData());
        if (jsonObject != null) {
            try {
                body = jsonObject.getString("Body");
            } catch (JSONException e) {

            }
        }


        Log.d("GCM", String.valueOf(body));
    }

    public GcmNotificationBuilder(TripInfo trip, Context context, String action) {
        this.trip = trip;
        this.context = context;
        this.action = action;

    }

    /**
     * Picks the pickup for requested or en-route trips and the destination for trips in progress;
     * any other status gives null.
     */
    private String resolveLocation() {
        FareLocation location = null;

        switch (trip.getTripStatus()) {
            case TripStatus.REQUESTED:
            case TripStatus.EN_ROUTE:
                location = trip.getPickupLocation();
                break;
            case TripStatus.IN_PROGRESS:
                location = trip.getDestinationLocation();
                break;
        }

        return shortAddress(location);
    }

    private JSONObject parseData(String data) {
        JSONObject obj = null;
        try {
            obj = new JSONObject(data);
        } catch (JSONException ignored) {
        }

        return obj;
    }

    /**
     * Keeps the first two comma-separated parts, so "A,B,C" becomes "A, B" and "A" stays "A". A
     * null location gives null.
     */
    private String shortAddress(FareLocation location) {
        String shortAddress = null;
        if (location != null) {
            String[] split = location.getAddress().split(",");
            if (split.length > 1) {
                shortAddress = split[0] + ", " + split[1];
            } else {
                shortAddress = split[0];
            }
        }
        return shortAddress;
    }

    private void setDefaultTitle() {
        title = "RIDEWAY";
    }

    private void setTitleForAction() {
        // A destination change wins over the trip status; the early return skips the status
        // switch.
        switch (action) {
            case "TripDestinationChanged":
                setDestinationChangedTitle();
                return;
        }

        // Statuses other than these three leave the title null, so no content title is set.
        switch (trip.getTripStatus()) {
            case TripStatus.REQUESTED:
                setOnDemandTitle();
                break;
            case TripStatus.ACCEPTED:
                title = context.getString(R.string.trip_reminder);
                break;
            case TripStatus.CANCELLED:
                setCancelledTitle();
                break;
        }
    }

    private void setDestinationChangedTitle() {
        title = context.getString(R.string.new_destination);
    }

    private void setOnDemandTitle() {
        switch (trip.getRequestType()) {
            case RequestType.REQUEST_ON_DEMAND:
                title = context.getString(R.string.new_on_demand_trip_request);
                break;
            case RequestType.REQUEST_SCHEDULED:
                title = context.getString(R.string.new_scheduled_trip_request);

                break;
        }
    }

    private void setCancelledTitle() {
        // Both request types use the same cancellation title with the passenger's first name;
        // other types leave the title unchanged.
        switch (trip.getRequestType()) {

            case RequestType.REQUEST_ON_DEMAND:
            case RequestType.REQUEST_SCHEDULED:
                title = context.getString(R.string.cancel_trip_request, trip.getPassenger().getFirstName());
                break;
        }
    }

    private void setBodyForAction() {
        switch (action) {
            case "TripDestinationChanged":
                body = shortAddress(trip.getDestinationLocation());
                return;
        }

        // Follows the title logic. Because resolveLocation covers only requested, en-route and
        // in-progress trips, the cancelled branch ends with a null body.
        switch (trip.getTripStatus()) {
            case TripStatus.REQUESTED:
                setRequestBody();
                return;

            case TripStatus.ACCEPTED:
                // Accepted trips reuse the scheduled-request text with the name, the short pickup
                // address and the pickup time.
                body = context.getString(R.string.scheduled_request_body, trip.getPassenger().getFirstName(),
                        shortAddress(trip.getPickupLocation()), trip.getPickupTime());
                break;
            case TripStatus.CANCELLED:
                setCancelledBody();
                return;
        }
    }

    private void setRequestBody() {
        // On-demand requests show the name and pickup, and scheduled ones add the pickup time.
        // resolveLocation gives the pickup here because the status is requested.
        switch (trip.getRequestType()) {

            case RequestType.REQUEST_ON_DEMAND:
                body = context.getString(R.string.new_on_demand_request_body, trip.getPassenger().getFirstName(),
                        resolveLocation());
                return;

            case RequestType.REQUEST_SCHEDULED:
                body = context.getString(R.string.scheduled_request_body, trip.getPassenger().getFirstName(),
                        resolveLocation(), trip.getPickupTime());
                break;
        }
    }

    private void setCancelledBody() {
        body = resolveLocation();
    }

    public Notification buildNotification(PendingIntent pi, Integer rawResSound) {
        // Title and body are worked out before the builder is filled. Without a trip only the
        // default title is set, and body keeps whatever the push constructor read.
        if (trip != null) {
            setTitleForAction();
            setBodyForAction();
        } else {
            setDefaultTitle();
        }


        // Vibration waits 500 ms, buzzes 250 ms and pauses 500 ms. The lights flash green, 500 ms
        // on and 300 ms off, and the group key stacks these notifications together.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setVibrate(new long[]{500, 250, 500})
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentIntent(pi)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setGroup("FARE_STACK_NOTITFCATIONS")
                .setColor(ContextCompat.getColor(context, R.color.green))
                .setLights(ContextCompat.getColor(context, R.color.green), 500, 300);

        if (rawResSound != null) {
            Uri soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + rawResSound);
            mBuilder.setSound(soundUri);
        }

        // The resource ids are applied after the computed text, so they replace it.
        if (titleResId != null) {
            title = context.getString(titleResId);
        }

        if (bodyResId != null) {
            body = context.getString(bodyResId);
        }

        if (title != null) {
            mBuilder.setContentTitle(title);
        }

        // The body fills the collapsed text, the ticker and the expanded big-text view.
        if (body != null) {
            mBuilder.setContentText(body)
                    .setTicker(body);

            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(body));
        }
        return mBuilder.build();
    }
}
