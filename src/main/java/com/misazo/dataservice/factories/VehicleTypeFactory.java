/*
 * Turns a numeric vehicle type id into a new instance of an AbsVehicleType subclass.
 */
package com.misazo.dataservice.factories;

import com.misazo.dataservice.dataObjects.abstractObjects.AbsVehicleType;
import com.misazo.dataservice.dataObjects.vehicleTypes.PremiumSuvType;
import com.misazo.dataservice.dataObjects.vehicleTypes.PremiumType;
import com.misazo.dataservice.dataObjects.vehicleTypes.StandardType;
import com.misazo.dataservice.dataObjects.vehicleTypes.SuvType;

public class VehicleTypeFactory {

    /**
     * Never returns null, and a new object is made on each call.
     */
    public AbsVehicleType createVehicleType(int vehicleTypeId) {
        AbsVehicleType absVehicleType;
        switch (vehicleTypeId) {
            case 2:
                absVehicleType = new PremiumType();
                break;
            case 3:
                absVehicleType = new PremiumSuvType();
                break;
            case 4:
                absVehicleType = new SuvType();
                break;
            // Every other id, including 0, 1 and negatives, gives StandardType, so an int field
            // never set from JSON still yields a type.
            default:
                absVehicleType = new StandardType();
                break;
        }

        return absVehicleType;
    }
}
