/*
 * Contract for whatever holds the driver's state: the vehicle, both settable and observable
 * through RxJava, plus the driver profile and id.
 */
package com.misazo.drivefare.callbacks;

import com.misazo.dataservice.dataObjects.Vehicle;
import com.misazo.dataservice.dataObjects.users.DriverProfile;

import rx.Observable;

public interface DriverStateProvider {
  Observable<Vehicle> vehicleObservable();

  void setVehicle(Vehicle vehicle);

  void setDriverProfile(DriverProfile driverProfile);

  String getDriverId();

  DriverProfile getDriverProfile();
}
