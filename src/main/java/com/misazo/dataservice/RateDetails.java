/*
 * Holds one vehicle type's pricing rates read from JSON and passes them between Android components
 * as a Parcelable. The fee getters return US currency strings rather than numbers. The vehicle
 * type object is built lazily from its id and cached. The parcel constructor must read the fields
 * in exactly the order writeToParcel writes them.
 */
package com.misazo.dataservice;

import android.os.Parcel;
import android.os.Parcelable;

import com.misazo.dataservice.dataObjects.abstractObjects.AbsVehicleType;
import com.misazo.dataservice.factories.VehicleTypeFactory;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Rate details.
 */
public class RateDetails implements Parcelable {

    @JsonProperty("CancellationFee")
    private double cancellationFee;

    @JsonProperty("MinimumTripCost")
    private double minimumTripCost;

    @JsonProperty("FlagDropFee")
    private double flagDropFee;

    @JsonProperty("FeePerMile")
    private double feePerMile;

    @JsonProperty("FeePerMinute")
    private double feePerMinute;

    @JsonProperty("FareFee")
    private double fareFee;

    @JsonProperty("Multiplier")
    private double multiplier;

    @JsonProperty("IsNonStandardPricing")
    private boolean nonStandardPricing;

    /**
     * Not mapped from JSON, so it stays true unless a parcel carries another value.
     */
    private boolean enabled = true;

    @JsonProperty("VehicleTypeId")
    private int vehicleTypeId;

    /**
     * Cached result of getVehicleType; it is null after JSON parsing until first requested.
     */
    private AbsVehicleType vehicleType;

    /**
     * Fixed to the US locale, so a fee of 2.5 formats as $2.50 whatever the device locale.
     */
    private NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(Locale.US);

    public RateDetails() {

    }

    public AbsVehicleType getVehicleType() {
        // Built from vehicleTypeId on the first call and cached, including after unparcelling when
        // the parcel carried null.
        if (vehicleType == null) {
            VehicleTypeFactory vehicleTypeFactory = new VehicleTypeFactory();
            vehicleType = vehicleTypeFactory.createVehicleType(vehicleTypeId);
        }

        return vehicleType;
    }

    public String getFlagDropFee() {
        return formatCurrency(flagDropFee);
    }

    public String getFeePerMile() {
        return formatCurrency(feePerMile);
    }

    public String getFeePerMinute() {
        return formatCurrency(feePerMinute);
    }

    public String getFareFee() {
        return formatCurrency(fareFee);
    }

    public String getCancellationFee() {
        return formatCurrency(cancellationFee);
    }

    public String getMinimumTripCost() {
        return formatCurrency(minimumTripCost);
    }

    private String formatCurrency(double value) {
        String formatted = currencyFormat.format(value);
        return formatted;
    }

    public boolean isNonStandardPricing() {
        return nonStandardPricing;
    }

    /* Parcelable implementation **********************************************************************************/
    protected RateDetails(Parcel in) {
        // The order must match writeToParcel field for field. Swapping two reads would shift every
        // later value, for example putting feePerMile into flagDropFee.
        enabled = in.readByte() != 0;
        // Reads null when the type had not been built before writing; getVehicleType then rebuilds
        // it from vehicleTypeId.
        vehicleType = in.readParcelable(AbsVehicleType.class.getClassLoader());
        vehicleTypeId = in.readInt();
        flagDropFee = in.readDouble();
        feePerMile = in.readDouble();
        feePerMinute = in.readDouble();
        fareFee = in.readDouble();
        cancellationFee = in.readDouble();
        minimumTripCost = in.readDouble();
        multiplier = in.readDouble();
        nonStandardPricing = in.readByte() != 0;
        // The formatter travels by Java serialization, since NumberFormat is Serializable but not
        // Parcelable.
        currencyFormat = (NumberFormat) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (enabled ? 1 : 0));
        // Writes the cached type, which is null if getVehicleType was never called.
        dest.writeParcelable(vehicleType, flags);
        dest.writeInt(vehicleTypeId);
        dest.writeDouble(flagDropFee);
        dest.writeDouble(feePerMile);
        dest.writeDouble(feePerMinute);
        dest.writeDouble(fareFee);
        dest.writeDouble(cancellationFee);
        dest.writeDouble(minimumTripCost);
        dest.writeDouble(multiplier);
        dest.writeByte((byte) (nonStandardPricing ? 1 : 0));
        dest.writeSerializable(currencyFormat);
    }

    /**
     * Android uses this to rebuild single instances and arrays from parcels.
     */
    public static final Parcelable.Creator<RateDetails> CREATOR = new Parcelable.Creator<RateDetails>() {
        @Override
        public RateDetails createFromParcel(Parcel in) {
            return new RateDetails(in);
        }

        @Override
        public RateDetails[] newArray(int size) {
            return new RateDetails[size];
        }
    };
}
