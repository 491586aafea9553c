/*
 * Summarises a user's clients, fares, referrals and tips, each as a list of UserInfo plus a count
 * and an amount. Jackson fills it from JSON keys such as "Clients" and "ClientCount", and Android
 * components pass it between them as a Parcelable. Counts and amounts are stored apart from the
 * lists, and nothing here ties a count to its list's size. writeToParcel and the Parcel
 * constructor share one fixed field order: the four lists first, then the count and amount pairs.
 */
package com.misazo.dataservice.dataObjects.overview;

import android.os.Parcel;
import android.os.Parcelable;

import com.misazo.dataservice.dataObjects.users.UserInfo;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class ClientOverview implements Parcelable
{
    /**
     * Each of the four lists holds UserInfo entries and stays null when the JSON lacks its key.
     */
    @JsonProperty("Clients")
    private ArrayList<UserInfo> clients;

    @JsonProperty("Fares")
    private ArrayList<UserInfo> fares;

    @JsonProperty("Referrals")
    private ArrayList<UserInfo> referrals;

    @JsonProperty("Tips")
    private ArrayList<UserInfo> tips;

    /**
     * Each category pairs an int count with a double amount, so amounts carry no fixed decimal
     * scale.
     */
    @JsonProperty("ClientCount")
    private int clientCount;

    @JsonProperty("ClientAmount")
    private double clientAmount;

    @JsonProperty("FareCount")
    private int fareCount;

    @JsonProperty("FareAmount")
    private double fareAmount;

    @JsonProperty("ReferralCount")
    private int referralCount;

    @JsonProperty("ReferralAmount")
    private double referralAmount;

    @JsonProperty("TipCount")
    private int tipCount;

    @JsonProperty("TipAmount")
    private double tipAmount;


    public ArrayList<UserInfo> getClients() {
        return clients;
    }

    public void setClients(ArrayList<UserInfo> clients) {
        this.clients = clients;
    }

    public ArrayList<UserInfo> getFares() {
        return fares;
    }

    public void setFares(ArrayList<UserInfo> fares) {
        this.fares = fares;
    }

    public ArrayList<UserInfo> getReferrals() {
        return referrals;
    }

    public void setReferrals(ArrayList<UserInfo> referrals) {
        this.referrals = referrals;
    }

    public ArrayList<UserInfo> getTips() {
        return tips;
    }

    public void setTips(ArrayList<UserInfo> tips) {
        this.tips = tips;
    }

    public int getClientCount() {
        return clientCount;
    }

    public void setClientCount(int clientCount) {
        this.clientCount = clientCount;
    }

    public double getClientAmount() {
        return clientAmount;
    }

    public void setClientAmount(double clientAmount) {
        this.clientAmount = clientAmount;
    }

    public int getFareCount() {
        return fareCount;
    }

    public void setFareCount(int fareCount) {
        this.fareCount = fareCount;
    }

    public double getFareAmount() {
        return fareAmount;
    }

    public void setFareAmount(double fareAmount) {
        this.fareAmount = fareAmount;
    }

    public int getReferralCount() {
        return referralCount;
    }

    public void setReferralCount(int referralCount) {
        this.referralCount = referralCount;
    }

    public double getReferralAmount() {
        return referralAmount;
    }

    public void setReferralAmount(double referralAmount) {
        this.referralAmount = referralAmount;
    }

    public int getTipCount() {
        return tipCount;
    }

    public void setTipCount(int tipCount) {
        this.tipCount = tipCount;
    }

    public double getTipAmount() {
        return tipAmount;
    }

    public void setTipAmount(double tipAmount) {
        this.tipAmount = tipAmount;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes a null list as a -1 length marker, and createTypedArrayList reads
        // that back as null. So missing lists survive the trip as null rather than empty.
        dest.writeTypedList(clients);
        dest.writeTypedList(fares);
        dest.writeTypedList(referrals);
        dest.writeTypedList(tips);
        dest.writeInt(clientCount);
        dest.writeDouble(clientAmount);
        dest.writeInt(fareCount);
        dest.writeDouble(fareAmount);
        dest.writeInt(referralCount);
        dest.writeDouble(referralAmount);
        dest.writeInt(tipCount);
        dest.writeDouble(tipAmount);
    }

    /**
     * No-argument constructor that Jackson uses to create the object before filling the annotated
     * fields.
     */
    public ClientOverview() {
    }

    /**
     * Reads in the order writeToParcel writes: the four lists through UserInfo.CREATOR, then count
     * and amount pairs for clients, fares, referrals and tips. Reordering either side corrupts
     * every later value.
     */
    protected ClientOverview(Parcel in) {
        this.clients = in.createTypedArrayList(UserInfo.CREATOR);
        this.fares = in.createTypedArrayList(UserInfo.CREATOR);
        this.referrals = in.createTypedArrayList(UserInfo.CREATOR);
        this.tips = in.createTypedArrayList(UserInfo.CREATOR);
        this.clientCount = in.readInt();
        this.clientAmount = in.readDouble();
        this.fareCount = in.readInt();
        this.fareAmount = in.readDouble();
        this.referralCount = in.readInt();
        this.referralAmount = in.readDouble();
        this.tipCount = in.readInt();
        this.tipAmount = in.readDouble();
    }

    /**
     * Rebuilds instances through the protected Parcel constructor. newArray only allocates an
     * array of nulls.
     */
    public static final Parcelable.Creator<ClientOverview> CREATOR = new Parcelable.Creator<ClientOverview>() {
        @Override
        public ClientOverview createFromParcel(Parcel source) {
            return new ClientOverview(source);
        }

        @Override
        public ClientOverview[] newArray(int size) {
            return new ClientOverview[size];
        }
    };
}
