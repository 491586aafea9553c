/*
 * Wraps one push message received as a Bundle, keeping its Id, Action and Data strings, plus a
 * NotificationMessage when a title or body is present. A message counts as valid only when it has
 * an action. Data is a JSON string that getTripInfo parses into a TripInfo using the shared object
 * mapper. Only id, action and data are written to a Parcel, so a rebuilt copy has no notification.
 */
package com.misazo.dataservice.dataObjects;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.misazo.dataservice.DataServiceImpl;
import com.misazo.dataservice.dataObjects.trip.tripInfo.TripInfo;
import com.misazo.dataservice.json.ObjectParser;

public class Gcm implements Parcelable {
    /**
     * Values the Action entry can be compared with; this class itself only checks that an action
     * exists.
     */
    public static final String ON_DEMAND_REQUEST = "OnDemandRequest";
    public static final String SCHEDULED_REQUEST = "ScheduledRequest";
    public static final String PREFERRED_ON_DEMAND_REQUEST = "PreferredOnDemandRequest";
    public static final String PREFERRED_SCHEDULE_REQUEST = "PreferredScheduleRequest";
    public static final String ENGAGEMENT = "Engagement";
    public static final String STILL_DRIVING = "StillDriving";
    public static final String TRIP_CANCELLED = "TripCancelled";
    public static final String TRIP_REQUEST_TEAR_DOWN = "TripRequestTearDown";
    public static final String TRIP_DESTINATION_CHANGE = "TripDestinationChanged";
    public static final String ADMIN_MESSAGE = "AdminMessage";
    public static final String DRIVER_FORCED_OFFLINE = "DriverForcedOffline";
    public static final String SCHEDULED_TRIP_REMINDER = "ScheduledTripReminder";
    public static final String HOURS_OF_SERVICE_LIMIT_REACHED = "HoursOfServiceLimitReached";

    private static final String ID = "Id";
    private static final String ACTION = "Action";
    private static final String DATA = "Data";

    private static final String NOTIFICATION_TITLE = "Title";
    private static final String NOTIFICATION_MESSAGE = "Body";

    private String id;
    private String action;
    private String data;
    private NotificationMessage notification;

    public Gcm(Bundle data) {
        if (data.containsKey(ID)) {
            this.id = data.getString(ID);
        }

        if (data.containsKey(ACTION)) {
            this.action = data.getString(ACTION);
        }

        if (data.containsKey(DATA)) {
            this.data = data.getString(DATA);
        }

        if (data.containsKey(NOTIFICATION_TITLE) || data.containsKey(NOTIFICATION_MESSAGE)) {
            // Either key is enough; Bundle.getString returns null for the absent key, so the title
            // or the body may be null.
            this.notification = new NotificationMessage(data.getString(NOTIFICATION_TITLE), data.getString(NOTIFICATION_MESSAGE));
        }
    }

    public boolean isValidGCM() {
        return action != null;
    }

    public String getAction() {
        return action;
    }

    public String getData() {
        return data;
    }

    public String getId() {
        return id;
    }

    public TripInfo getTripInfo() {
        // A new parser is built on each call around the mapper held by the DataServiceImpl
        // singleton.
        ObjectParser<TripInfo> objectParser = new ObjectParser<>(
                DataServiceImpl.getInstance().getObjectMapper(),
                TripInfo.class);

        // A null path means the whole Data string is parsed as the TripInfo; a JSON read failure
        // is caught inside the parser and yields null.
        return objectParser.parse(
                data,
                null
        );
    }

    public NotificationMessage getNotification() {
        return notification;
    }

    public boolean hasNotification() {
        return notification != null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order id, action, data must match the Parcel constructor below.
        dest.writeString(this.id);
        dest.writeString(this.action);
        dest.writeString(this.data);
    }

    /**
     * Leaves notification null, so hasNotification() returns false on the rebuilt object.
     */
    protected Gcm(Parcel in) {
        this.id = in.readString();
        this.action = in.readString();
        this.data = in.readString();
    }

    public static final Creator<Gcm> CREATOR = new Creator<Gcm>() {
        @Override
        public Gcm createFromParcel(Parcel source) {
            return new Gcm(source);
        }

        @Override
        public Gcm[] newArray(int size) {
            return new Gcm[size];
        }
    };
}
