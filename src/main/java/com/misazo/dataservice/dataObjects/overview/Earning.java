/*
 * Holds one trip's earning record: ids, vehicle type, three revenue parts, a passenger image path
 * and a trip date. Jackson binds it from JSON, and Android components pass it between them as a
 * Parcelable. The date arrives as a string through setTripDate and is parsed by
 * DateFormatStrings.getDate. getTotal adds up the revenue parts, and getFormattedPrice turns a
 * value into a currency string for the locale.
 */
package com.misazo.dataservice.dataObjects.overview;

import android.os.Parcel;
import android.os.Parcelable;

import com.misazo.dataservice.dataObjects.appInfo.DateFormatStrings;
import com.misazo.dataservice.interfaces.IDate;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.text.NumberFormat;
import java.util.Date;

public class Earning implements Parcelable, IDate

{

    @JsonProperty("UserId")
    private  int userID;

    @JsonProperty("FareId")
    private String fareID;

    @JsonProperty("VehicleType")
    private String vehicleType;

    @JsonProperty("BaseTmf")
    private double baseTmf;

    @JsonProperty("TipFees")
    private double tipFees;

    @JsonProperty("ReferralRev")
    private double referralRevenue;


    @JsonProperty("PassengerImagePath")
    private String imageUrl;

    /**
     * Jackson calls this setter for the "Date" key, so only the parsed Date is kept, never the raw
     * string. What getDate returns for a string that will not parse depends on
     * DateFormatStrings.getDate.
     */
    @JsonProperty("Date")
    public void setTripDate(String tripDate)
    {
        date = DateFormatStrings.getDate(tripDate);
    }

    private Date date;

    public int getUserID()
    {
        return userID;
    }

    public void setUserID(int userID)
    {
        this.userID = userID;
    }

    public String getFareID()
    {
        return fareID;
    }

    public void setFareID(String fareID)
    {
        this.fareID = fareID;
    }

    public void setVehicleType(String vehicalType)
    {
        this.vehicleType = vehicalType;
    }

    public String getVehicleType()
    {
        return vehicleType;
    }
    public double getBaseTmf()
    {
        return baseTmf;
    }

    public void setBaseTmf(double baseTmf)
    {
        this.baseTmf = baseTmf;
    }

    public double getTipFees()
    {
        return tipFees;
    }

    public void setTipFees(double tipFees)
    {
        this.tipFees = tipFees;
    }

    public double getReferralRevenue()
    {
        return referralRevenue;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
        if( this.imageUrl != null)
        {
            this.imageUrl = this.imageUrl.replace("http://","https://");
        }
    }

    public void setReferralRevenue(double referralRevenue)
    {
        this.referralRevenue = referralRevenue;
    }
    public void setDate(Date date) {
        this.date = date;
    }

    @Override
    public Date getDate()
    {
        return date;
    }

    /**
     * A null price counts as 0.0. The output uses the device's default currency format, e.g. 12.5
     * under a US locale gives "$12.50".
     */
    public String getFormattedPrice(Double price)
    {
        double reformattedPrice = (price == null) ? 0.0 : price.doubleValue();
        return NumberFormat.getCurrencyInstance().format(reformattedPrice);
    }

    /**
     * Plain double addition with no rounding, e.g. base 10.0, tips 2.5 and referral 1.0 give 13.5.
     */
    public double getTotal()
    {
        return baseTmf + tipFees + referralRevenue;
    }
    public Earning(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.userID);
        dest.writeString(this.fareID);
        dest.writeString(this.vehicleType);
        dest.writeDouble(this.baseTmf);
        dest.writeDouble(this.tipFees);
        dest.writeDouble(this.referralRevenue);
        dest.writeString(this.imageUrl);
        // A null date is written as -1 so that the reader can restore it as null.
        dest.writeLong(date != null ? date.getTime() : -1);
    }

    /**
     * Reads in the same order writeToParcel writes, and maps the -1 date marker back to null.
     */
    protected Earning(Parcel in) {
        this.userID = in.readInt();
        this.fareID = in.readString();
        this.vehicleType = in.readString();
        this.baseTmf = in.readDouble();
        this.tipFees = in.readDouble();
        this.referralRevenue = in.readDouble();
        this.imageUrl = in.readString();
        long tmpDate = in.readLong();
        this.date = tmpDate == -1 ? null : new Date(tmpDate);
    }

    public static final Parcelable.Creator<Earning> CREATOR = new Parcelable.Creator<Earning>() {
        @Override
        public Earning createFromParcel(Parcel source) {
            return new Earning(source);
        }

        @Override
        public Earning[] newArray(int size) {
            return new Earning[size];
        }
    };
}
