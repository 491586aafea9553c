/*
 * Holds a status reply: whether the driver is live, whether requests can be accepted, and a list
 * of opted-in vehicle types, each an OptedInVehicleCheck. Jackson fills the list through the
 * annotated field because the list has no setter. The whole object can be written to and rebuilt
 * from a Parcel.
 */
package com.misazo.dataservice.dataObjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class IsLiveCheck implements Parcelable {

    @JsonProperty("IsLive")
    private boolean isLive;
    @JsonProperty("CanAcceptRequests")
    private boolean canAcceptRequests;
    @JsonProperty("OptedInVehicleTypes")
    private List<OptedInVehicleCheck> optedInVehicleTypes;

    public boolean isLive() {
        return isLive;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public boolean isCanAcceptRequests() {
        return canAcceptRequests;
    }

    public void setCanAcceptRequests(boolean canAcceptRequests) {
        this.canAcceptRequests = canAcceptRequests;
    }

    public List<OptedInVehicleCheck> getOptedInVehicleTypes() {
        return optedInVehicleTypes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isLive ? (byte) 1 : (byte) 0);
        dest.writeByte(this.canAcceptRequests ? (byte) 1 : (byte) 0);
        // writeList writes each element as a tagged value. On the read side, the
        // OptedInVehicleCheck class loader lets the Parcel find that type's CREATOR. A null list
        // is written as null and read back as null.
        dest.writeList(this.optedInVehicleTypes);
    }

    public IsLiveCheck() {
    }

    protected IsLiveCheck(Parcel in) {
        this.isLive = in.readByte() != 0;
        this.canAcceptRequests = in.readByte() != 0;
        this.optedInVehicleTypes = in.readArrayList(OptedInVehicleCheck.class.getClassLoader());
    }

    public static final Parcelable.Creator<IsLiveCheck> CREATOR = new Parcelable.Creator<IsLiveCheck>() {
        @Override
        public IsLiveCheck createFromParcel(Parcel source) {
            return new IsLiveCheck(source);
        }

        @Override
        public IsLiveCheck[] newArray(int size) {
            return new IsLiveCheck[size];
        }
    };
}
