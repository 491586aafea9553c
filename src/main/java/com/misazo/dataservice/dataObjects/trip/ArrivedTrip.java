/*
 * Holds two values read from JSON, a mobility-needs flag and a time parsed from the
 * EnableNoShowButtonTime string, and can be passed between Android components as a Parcel. When
 * JSON supplies no time, it stays at five minutes after construction.
 */
package com.misazo.dataservice.dataObjects.trip;

import android.os.Parcel;
import android.os.Parcelable;

import com.misazo.dataservice.dataObjects.appInfo.DateFormatStrings;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class ArrivedTrip implements Parcelable {

    @JsonProperty("PassengerHasMobilityNeeds")
    private boolean passengerHasMobilityNeeds;

    private Date noShowButtonTime;

    /**
     * Calendar adds five minutes to the current instant, so an object built at 14:00:30 gets
     * 14:05:30. Setting the default zone does not move the instant.
     */
    public ArrivedTrip() {
        noShowButtonTime = new Date();

        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeZone(TimeZone.getDefault());
        mCalendar.setTime(new Date());
        mCalendar.add(Calendar.MINUTE, 5); // add five minutes
        noShowButtonTime = mCalendar.getTime();
    }


    /**
     * Jackson passes the raw JSON string here, replacing the constructor's default. Parsing is
     * left to DateFormatStrings.getDate.
     */
    @JsonProperty("EnableNoShowButtonTime")
    public void setNoShowButtonTime(String dateString) {
        noShowButtonTime = DateFormatStrings.getDate(dateString);
    }

    public Date getNoShowButtonTime() {
        return noShowButtonTime;
    }

    public boolean getPassengerHasMobilityNeeds() {
        return this.passengerHasMobilityNeeds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null time is encoded as -1, and the Parcel constructor turns -1 back into null. The
        // reader must follow this write order: long first, then the byte.
        dest.writeLong(this.noShowButtonTime != null ? this.noShowButtonTime.getTime() : -1);
        dest.writeByte(this.passengerHasMobilityNeeds ? (byte) 1 : (byte) 0);
    }

    protected ArrivedTrip(Parcel in) {
        long tmpNoShowButtonTime = in.readLong();
        this.noShowButtonTime = tmpNoShowButtonTime == -1 ? null : new Date(tmpNoShowButtonTime);
        this.passengerHasMobilityNeeds = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ArrivedTrip> CREATOR = new Parcelable.Creator<ArrivedTrip>() {
        @Override
        public ArrivedTrip createFromParcel(Parcel source) {
            return new ArrivedTrip(source);
        }

        @Override
        public ArrivedTrip[] newArray(int size) {
            return new ArrivedTrip[size];
        }
    };
}
