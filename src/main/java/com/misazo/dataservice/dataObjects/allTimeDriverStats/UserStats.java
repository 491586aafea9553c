/*
 * Describes one user's share of a driver stats group: an ID, a fare ID, an image path, a trip
 * count and an amount. Jackson fills it from JSON, and it is parcelable so that lists of it can be
 * written inside AllTimeDriverStats.
 */
package com.misazo.dataservice.dataObjects.allTimeDriverStats;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UserStats implements Parcelable
{
    /**
     * The JSON key UserId maps to id and ImagePath maps to imageURL; as long as the annotations
     * stay, these fields can be renamed with no change to the JSON.
     */
    @JsonProperty("UserId")
    private int id;
    @JsonProperty("FareId")
    private String fareID;
    @JsonProperty("ImagePath")
    private String imageURL;
    @JsonProperty("TripCount")
    private int tripCount;
    @JsonProperty("Amount")
    private double amount;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getFareID()
    {
        return fareID;
    }

    public void setFareID(String fareID)
    {
        this.fareID = fareID;
    }

    public String getImageURL()
    {
        return imageURL;
    }

    public void setImageURL(String imageURL)
    {
        this.imageURL = imageURL;
    }

    public int getTripCount()
    {
        return tripCount;
    }

    public void setTripCount(int tripCount)
    {
        this.tripCount = tripCount;
    }

    public double getAmount()
    {
        return amount;
    }

    public void setAmount(double amount)
    {
        this.amount = amount;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Writes an int, a string, a string, an int and a double; the Parcel constructor reads
        // them in the same order, and null strings come back as null.
        dest.writeInt(this.id);
        dest.writeString(this.fareID);
        dest.writeString(this.imageURL);
        dest.writeInt(this.tripCount);
        dest.writeDouble(this.amount);
    }

    /**
     * Needed so that Jackson can create the object before it fills the annotated fields.
     */
    public UserStats()
    { }

    protected UserStats(Parcel in)
    {
        this.id = in.readInt();
        this.fareID = in.readString();
        this.imageURL = in.readString();
        this.tripCount = in.readInt();
        this.amount = in.readDouble();
    }

    public static final Creator<UserStats> CREATOR = new Creator<UserStats>()
    {
        @Override
        public UserStats createFromParcel(Parcel source)
        {
            return new UserStats(source);
        }

        @Override
        public UserStats[] newArray(int size)
        {
            return new UserStats[size];
        }
    };
}
