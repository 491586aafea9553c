/*
 * Common contract for the insurance states. It exposes an ID along with long-valued GPS and upload
 * timing settings, and it is parcelable so it can pass between Android components.
 */
package com.misazo.dataservice.dataObjects.abstractObjects;

import android.os.Parcelable;

import com.misazo.dataservice.dataObjects.insuranceTypes.EnRouteInsurance;
import com.misazo.dataservice.dataObjects.insuranceTypes.InTripInsurance;
import com.misazo.dataservice.dataObjects.insuranceTypes.OffDutyInsurance;
import com.misazo.dataservice.dataObjects.insuranceTypes.TrollingInsurance;
import com.misazo.dataservice.dataObjects.insuranceTypes.UnknownInsurance;
import com.fasterxml.jackson.annotation.JsonSubTypes;

/**
 * Maps each type name, from -1 to 3, to the implementing class that Jackson builds when that name
 * appears as the type id.
 */
@JsonSubTypes({
        @JsonSubTypes.Type(name = "-1", value = OffDutyInsurance.class),
        @JsonSubTypes.Type(name = "0", value = UnknownInsurance.class),
        @JsonSubTypes.Type(name = "1", value = TrollingInsurance.class),
        @JsonSubTypes.Type(name = "2", value = EnRouteInsurance.class),
        @JsonSubTypes.Type(name = "3", value = InTripInsurance.class),
})
public interface IInsurance extends Parcelable
{
    int getID();

    long getGpsFrequency();

    long getFastestGpsFrequency();

    long getUploadSpeed();
}
