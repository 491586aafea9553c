/*
 * Describes the vehicle class with type code 2 by returning fixed AppResources IDs for its names,
 * class, capacity, images and icons. It holds no state of its own: parceling goes wholly through
 * AbsVehicleType, and CREATOR rebuilds instances through the Parcel constructor.
 */
package com.misazo.dataservice.dataObjects.vehicleTypes;

import android.os.Parcel;
import android.os.Parcelable;

import com.misazo.dataservice.AppResources;
import com.misazo.dataservice.dataObjects.abstractObjects.AbsVehicleType;

public class PremiumType extends AbsVehicleType {

    @Override
    public int getType() {
        // The vehicle type classes return these codes: 1 for standard, 2 for this class, 3 for
        // premium SUV and 4 for SUV.
        return 2;
    }

    @Override
    public int getNameID() {
        return AppResources.StringResources.premium_name;
    }

    @Override
    public int getShortNameID() {
        return AppResources.StringResources.premium_short_name;
    }

    @Override
    public int getImageID() {
        // Unlike the SUV types, this class has its own pair of premium top images.
        return AppResources.DrawableResources.premium_top;
    }

    @Override
    public int getPreferredImageID() {
        return AppResources.DrawableResources.premium_top_preferred;
    }

    @Override
    public int getIconID() {
        return AppResources.DrawableResources.ic_cartype_elite_gray;
    }

    @Override
    public int getSelectedIconID() {
        return AppResources.DrawableResources.ic_cartype_elite_white;
    }

    @Override
    public int getSelectIcon() {
        return AppResources.DrawableResources.premium_selected;
    }

    @Override
    public int getClassID() {
        return AppResources.StringResources.premium_class;
    }

    @Override
    public int getCapacityID() {
        // Uses the same capacity resource as StandardType.
        return AppResources.CapacityResources.standard_capacity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only base state is written. A field added here must be written after super and read back
        // in the same order in the Parcel constructor.
        super.writeToParcel(dest, flags);
    }

    public PremiumType() {
    }

    protected PremiumType(Parcel in) {
        super(in);
    }

    /**
     * Each subclass keeps its own CREATOR, so unparceling yields this class and therefore its
     * resource IDs.
     */
    public static final Parcelable.Creator<PremiumType> CREATOR = new Parcelable.Creator<PremiumType>() {
        @Override
        public PremiumType createFromParcel(Parcel source) {
            return new PremiumType(source);
        }

        @Override
        public PremiumType[] newArray(int size) {
            return new PremiumType[size];
        }
    };
}
