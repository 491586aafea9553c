/*
 * Carries a driver's all-time results in four groups: clients, fares, passenger referrals and
 * tips. Each group has a count, a double total and a list of per-user UserStats. Jackson fills the
 * fields from PascalCase JSON keys, and the Parcelable support lets the whole object travel in a
 * Bundle or Intent. Counts and totals are stored as received and are never recomputed from the
 * lists, so nothing here keeps a count equal to its list size.
 */
package com.misazo.dataservice.dataObjects.allTimeDriverStats;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class AllTimeDriverStats implements Parcelable
{
    /**
     * Every group follows the same three-key pattern of Count, Total and Items, each with the
     * group's prefix.
     */
    @JsonProperty("ClientCount")
    private int clientCount;
    @JsonProperty("ClientTotal")
    private double clientTotal;
    /**
     * Stays null when the JSON omits the key; the getters return the stored list itself, so a
     * caller that changes it also changes this object.
     */
    @JsonProperty("ClientItems")
    private List<UserStats> clientUserStats;

    @JsonProperty("FareCount")
    private int fareCount;
    @JsonProperty("FareTotal")
    private double fareTotal;
    @JsonProperty("FareItems")
    private List<UserStats> fareUserStats;

    @JsonProperty("PassengerReferralCount")
    private int passengerReferralCount;
    @JsonProperty("PassengerReferralTotal")
    private double passengerReferralTotal;
    @JsonProperty("PassengerReferralItems")
    private List<UserStats> passengerReferralUserStats;

    @JsonProperty("TipCount")
    private int tipCount;
    @JsonProperty("TipTotal")
    private double tipTotal;
    @JsonProperty("TipItems")
    private List<UserStats> tipUserStats;

    public int getClientCount()
    {
        return clientCount;
    }

    public void setClientCount(int clientCount)
    {
        this.clientCount = clientCount;
    }

    public double getClientTotal()
    {
        return clientTotal;
    }

    public void setClientTotal(double clientTotal)
    {
        this.clientTotal = clientTotal;
    }

    public List<UserStats> getClientUserStats()
    {
        return clientUserStats;
    }

    public void setClientUserStats(List<UserStats> clientUserStats)
    {
        this.clientUserStats = clientUserStats;
    }

    public int getFareCount()
    {
        return fareCount;
    }

    public void setFareCount(int fareCount)
    {
        this.fareCount = fareCount;
    }

    public double getFareTotal()
    {
        return fareTotal;
    }

    public void setFareTotal(double fareTotal)
    {
        this.fareTotal = fareTotal;
    }

    public List<UserStats> getFareUserStats()
    {
        return fareUserStats;
    }

    public void setFareUserStats(List<UserStats> fareUserStats)
    {
        this.fareUserStats = fareUserStats;
    }

    public int getPassengerReferralCount()
    {
        return passengerReferralCount;
    }

    public void setPassengerReferralCount(int passengerReferralCount)
    {
        this.passengerReferralCount = passengerReferralCount;
    }

    public double getPassengerReferralTotal()
    {
        return passengerReferralTotal;
    }

    public void setPassengerReferralTotal(double passengerReferralTotal)
    {
        this.passengerReferralTotal = passengerReferralTotal;
    }

    public List<UserStats> getPassengerReferralUserStats()
    {
        return passengerReferralUserStats;
    }

    public void setPassengerReferralUserStats(List<UserStats> passengerReferralUserStats)
    {
        this.passengerReferralUserStats = passengerReferralUserStats;
    }

    public int getTipCount()
    {
        return tipCount;
    }

    public void setTipCount(int tipCount)
    {
        this.tipCount = tipCount;
    }

    public double getTipTotal()
    {
        return tipTotal;
    }

    public void setTipTotal(double tipTotal)
    {
        this.tipTotal = tipTotal;
    }

    public List<UserStats> getTipUserStats()
    {
        return tipUserStats;
    }

    public void setTipUserStats(List<UserStats> tipUserStats)
    {
        this.tipUserStats = tipUserStats;
    }

    /**
     * The public no-argument constructor lets Jackson create the object before it sets the
     * annotated fields.
     */
    public AllTimeDriverStats()
    { }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The field order here is the wire format. Each group writes an int, a double and then a
        // typed list, and the Parcel constructor must read them in exactly this order, or every
        // later value is misread.
        dest.writeInt(this.clientCount);
        dest.writeDouble(this.clientTotal);
        // A null list is written with a length of -1, and createTypedArrayList reads that back as
        // null, so absent lists survive the round trip.
        dest.writeTypedList(this.clientUserStats);
        dest.writeInt(this.fareCount);
        dest.writeDouble(this.fareTotal);
        dest.writeTypedList(this.fareUserStats);
        dest.writeInt(this.passengerReferralCount);
        dest.writeDouble(this.passengerReferralTotal);
        dest.writeTypedList(this.passengerReferralUserStats);
        dest.writeInt(this.tipCount);
        dest.writeDouble(this.tipTotal);
        dest.writeTypedList(this.tipUserStats);
    }

    protected AllTimeDriverStats(Parcel in)
    {
        // Reads the fields back in the order writeToParcel used; each list is rebuilt through
        // UserStats.CREATOR, which has to stay in step with the write order in UserStats.
        this.clientCount = in.readInt();
        this.clientTotal = in.readDouble();
        this.clientUserStats = in.createTypedArrayList(UserStats.CREATOR);
        this.fareCount = in.readInt();
        this.fareTotal = in.readDouble();
        this.fareUserStats = in.createTypedArrayList(UserStats.CREATOR);
        this.passengerReferralCount = in.readInt();
        this.passengerReferralTotal = in.readDouble();
        this.passengerReferralUserStats = in.createTypedArrayList(UserStats.CREATOR);
        this.tipCount = in.readInt();
        this.tipTotal = in.readDouble();
        this.tipUserStats = in.createTypedArrayList(UserStats.CREATOR);
    }

    /**
     * Android looks up this static field to recreate the object from a parcel, and newArray only
     * allocates an empty typed array.
     */
    public static final Creator<AllTimeDriverStats> CREATOR = new Creator<AllTimeDriverStats>()
    {
        @Override
        public AllTimeDriverStats createFromParcel(Parcel source)
        {
            return new AllTimeDriverStats(source);
        }

        @Override
        public AllTimeDriverStats[] newArray(int size)
        {
            return new AllTimeDriverStats[size];
        }
    };
}
