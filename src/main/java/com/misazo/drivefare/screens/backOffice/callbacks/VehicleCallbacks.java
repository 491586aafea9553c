/*
 * Actions a vehicle list hands back to its host: make a vehicle active, confirm its deletion, or
 * open its checklist.
 */
package com.misazo.drivefare.screens.backOffice.callbacks;

import com.misazo.dataservice.dataObjects.Vehicle;

public interface VehicleCallbacks {

    void setActiveVehicle(int id);

    void confirmDelete(Vehicle vehicle);

    void openChecklist(Integer carID);
}
