/*
 * Holds a referral count, the remaining referral credit and the referred users. Jackson binds it
 * from JSON, and Android components send it between them as a Parcelable. The Parcel constructor
 * reads the count, the amount and the UserInfo list in the order writeToParcel writes them.
 */
package com.misazo.dataservice.dataObjects.overview;

import android.os.Parcel;
import android.os.Parcelable;

import com.misazo.dataservice.dataObjects.users.UserInfo;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class ReferralSummary implements Parcelable {

    @JsonProperty("ReferralCount")
    private int referralCount;

    /**
     * The JSON key is "RemainingReferralAmount", while the field and its accessors call it credit.
     */
    @JsonProperty("RemainingReferralAmount")
    private double remainingCreditAmount;

    @JsonProperty("Referrals")
    private ArrayList<UserInfo> userInfos;

    public int getReferralCount() {
        return referralCount;
    }

    public void setReferralCount(int referralCount) {
        this.referralCount = referralCount;
    }

    public double getRemainingCreditAmount() {
        return remainingCreditAmount;
    }

    public void setRemainingCreditAmount(double remainingCreditAmount) {
        this.remainingCreditAmount = remainingCreditAmount;
    }

    public ArrayList<UserInfo> getUserInfos() {
        return userInfos;
    }

    public void setUserInfos(ArrayList<UserInfo> userInfos) {
        this.userInfos = userInfos;
    }

    public ReferralSummary() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.referralCount);
        dest.writeDouble(this.remainingCreditAmount);
        // A null list is written as a length marker and read back as null by createTypedArrayList,
        // so a missing "Referrals" key stays null after the round trip.
        dest.writeTypedList(this.userInfos);
    }

    protected ReferralSummary(Parcel in) {
        this.referralCount = in.readInt();
        this.remainingCreditAmount = in.readDouble();
        this.userInfos = in.createTypedArrayList(UserInfo.CREATOR);
    }

    /**
     * Android rebuilds instances through this creator, which calls the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<ReferralSummary> CREATOR = new Parcelable.Creator<ReferralSummary>() {
        @Override
        public ReferralSummary createFromParcel(Parcel source) {
            return new ReferralSummary(source);
        }

        @Override
        public ReferralSummary[] newArray(int size) {
            return new ReferralSummary[size];
        }
    };
}
