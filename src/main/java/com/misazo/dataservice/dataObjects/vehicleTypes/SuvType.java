/*
 * Describes the vehicle class with type code 4 by returning fixed AppResources IDs for its names,
 * class, capacity, images and icons. It holds no state of its own: parceling goes wholly through
 * AbsVehicleType, and CREATOR rebuilds instances through the Parcel constructor.
 */
package com.misazo.dataservice.dataObjects.vehicleTypes;

import android.os.Parcel;
import android.os.Parcelable;

import com.misazo.dataservice.AppResources;
import com.misazo.dataservice.dataObjects.abstractObjects.AbsVehicleType;

public class SuvType extends AbsVehicleType {
    @Override
    public int getType() {
        // The vehicle type classes return these codes: 1 for standard, 2 for premium, 3 for
        // premium SUV and 4 for this class.
        return 4;
    }

    @Override
    public int getNameID() {
        return AppResources.StringResources.suv_name;
    }

    @Override
    public int getShortNameID() {
        return AppResources.StringResources.suv_short_name;
    }

    @Override
    public int getImageID() {
        // Both top images and the capacity are the same ones PremiumSuvType returns. The names,
        // class, icons and selected graphic are what set this class apart.
        return AppResources.DrawableResources.standard_suv_top;
    }

    @Override
    public int getPreferredImageID() {
        return AppResources.DrawableResources.standard_suv_top_preferred;
    }

    @Override
    public int getIconID() {
        return AppResources.DrawableResources.ic_cartype_fareplus_gray;
    }

    @Override
    public int getSelectedIconID() {
        return AppResources.DrawableResources.ic_cartype_fareplus_white;
    }

    @Override
    public int getSelectIcon() {
        return AppResources.DrawableResources.standard_suv_selected;
    }

    @Override
    public int getClassID() {
        return AppResources.StringResources.suv_class;
    }

    @Override
    public int getCapacityID() {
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

    public SuvType() {
    }

    protected SuvType(Parcel in) {
        super(in);
    }

    /**
     * Each subclass keeps its own CREATOR, so unparceling yields this class and therefore its
     * resource IDs.
     */
    public static final Parcelable.Creator<SuvType> CREATOR = new Parcelable.Creator<SuvType>() {
        @Override
        public SuvType createFromParcel(Parcel source) {
            return new SuvType(source);
        }

        @Override
        public SuvType[] newArray(int size) {
            return new SuvType[size];
        }
    };
}
