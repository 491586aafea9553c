/*
 * Base class for the selectable vehicle categories: subclasses supply the type code and resource
 * IDs, while this class keeps the selection flag and builds the default choice list. Unknown JSON
 * fields are skipped when subclasses are deserialized.
 */
package com.misazo.dataservice.dataObjects.abstractObjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.misazo.dataservice.dataObjects.vehicleTypes.PremiumSuvType;
import com.misazo.dataservice.dataObjects.vehicleTypes.PremiumType;
import com.misazo.dataservice.dataObjects.vehicleTypes.StandardType;
import com.misazo.dataservice.dataObjects.vehicleTypes.SuvType;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class AbsVehicleType implements Parcelable
{
    private boolean isSelected = false;

    public static List<AbsVehicleType> getListOfVehicles()
    {
        // Builds fresh instances on every call, four of them in a fixed order with the standard
        // type preselected, so selections made on an earlier list are not carried over.
        List<AbsVehicleType> vehicles = new ArrayList<>();

        StandardType standard = new StandardType();
        standard.setSelected(true);
        vehicles.add(standard);
        vehicles.add(new SuvType());
        vehicles.add(new PremiumType());
        vehicles.add(new PremiumSuvType());

        return vehicles;
    }

    public boolean isSelected()
    {
        return isSelected;
    }

    public void setSelected(boolean selected)
    {
        isSelected = selected;
    }

    //<editor-fold desc="Abstract Methods">
    public abstract int getType();

    public abstract int getIconID();

    public abstract int getSelectedIconID();

    public abstract int getPreferredImageID();

    public abstract int getCapacityID();

    public abstract int getClassID();

    public abstract int getNameID();

    public abstract int getShortNameID();

    public abstract int getSelectIcon();

    public abstract int getImageID();
    //</editor-fold>

    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE {}
    
    /**
     * Type codes run from 1 to 4, but SUV is 4 and premium SUV is 3, so the codes don't follow the
     * order of the default list.
     */
    public static final int STANDARD         = 0x00000001;
    public static final int PREMIUM          = 0x00000002;
    public static final int PREMIUM_SUV      = 0x00000003;
    public static final int SUV              = 0x00000004;

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * The base class writes nothing here and its Parcel constructor reads nothing, so any state,
     * the selection included, survives parceling only if a subclass handles it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {

    }

    public AbsVehicleType() { }

    protected AbsVehicleType(Parcel in)
    {

    }
}
