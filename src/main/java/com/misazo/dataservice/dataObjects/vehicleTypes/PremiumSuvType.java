/*
 * Describes the vehicle class with type code 3 by returning fixed AppResources IDs for its names,
 * class, capacity, images and icons. It holds no state of its own: parceling goes wholly through
 * AbsVehicleType, and CREATOR rebuilds instances through the Parcel constructor.
 */
package com.misazo.dataservice.dataObjects.vehicleTypes;

import android.os.Parcel;
import android.os.Parcelable;

import com.misazo.dataservice.AppResources;
import com.misazo.dataservice.dataObjects.abstractObjects.AbsVehicleType;

public class PremiumSuvType extends AbsVehicleType {
    @Override
    public int getType() {
        // The vehicle type classes return these codes: 1 for standard, 2 for premium, 3 for this
        // class and 4 for SUV.
        return 3;
    }

    @Override
    public int getNameID() {
        return AppResources.StringResources.premium_suv_name;
    }

    @Override
    public int getShortNameID() {
        return AppResources.StringResources.premium_suv_short_name;
    }

    @Override
    public int getImageID() {
        // Both top images are the same pair that SuvType returns. This class differs from SuvType
        // in its names, class, icons and selected graphic.
        return AppResources.DrawableResources.standard_suv_top;
    }

    @Override
    public int getPreferredImageID() {
        return AppResources.DrawableResources.standard_suv_top_preferred;
    }

    @Override
    public int getIconID() {
        return AppResources.DrawableResources.ic_cartype_eliteplus_gray;
    }

    @Override
    public int getSelectedIconID() {
        return AppResources.DrawableResources.ic_cartype_eliteplus_white;
    }

    @Override
    public int getSelectIcon() {
        return AppResources.DrawableResources.premium_suv_selected;
    }

    @Override
    public int getClassID() {
        return AppResources.StringResources.premium_suv_class;
    }

    @Override
    public int getCapacityID() {
        // Uses the same capacity resource as SuvType.
        return AppResources.CapacityResources.suv_capacity;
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

    public PremiumSuvType() {
    }

    protected PremiumSuvType(Parcel in) {
        super(in);
    }

    /**
     * Each subclass keeps its own CREATOR, so unparceling yields this class and therefore its
     * resource IDs.
     */
    public static final Parcelable.Creator<PremiumSuvType> CREATOR = new Parcelable.Creator<PremiumSuvType>() {
        @Override
        public PremiumSuvType createFromParcel(Parcel source) {
            return new PremiumSuvType(source);
        }

        @Override
        public PremiumSuvType[] newArray(int size) {
            return new PremiumSuvType[size];
        }
    };
}
