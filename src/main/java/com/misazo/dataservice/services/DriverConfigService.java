/*
 * Reads and writes which vehicle types a driver accepts, through the app's own API. Each method
 * picks an endpoint by whether a vehicle ID is given, and returns the response through
 * ResponseHandler.
 */
package com.misazo.dataservice.services;

import android.location.Location;

import com.misazo.dataservice.dataObjects.VehicleTypeAcceptance;
import com.misazo.dataservice.errorHandling.ResponseHandler;
import com.misazo.dataservice.interfaces.retro.IDriverConfig;

import java.util.List;

import rx.Observable;

public class DriverConfigService {
    IDriverConfig iDriverConfig;

    public DriverConfigService(Location location) {
        iDriverConfig = RetroService.createRetrofitService(IDriverConfig.class, location);
    }

    /**
     * A null vehicleID calls the variant with no ID in the request; any non-null value, including
     * 0, is sent as is.
     */
    public Observable<List<VehicleTypeAcceptance>> getVehicleTypeAcceptance(Integer vehicleID) {
        if(vehicleID != null) {
            return new ResponseHandler<List<VehicleTypeAcceptance>>(iDriverConfig.getVehicleTypeAcceptance(vehicleID)).execute();
        } else {
            return new ResponseHandler<List<VehicleTypeAcceptance>>(iDriverConfig.getVehicleTypeAcceptance()).execute();
        }
    }

    /**
     * Same null rule as the getter; the list of accepted type IDs is passed unchanged in both
     * branches.
     */
    public Observable<Void> setVehicleTypeAcceptance(Integer vehicleID, List<Integer> acceptedVehicleTypeIDs) {
        if(vehicleID != null) {
            return new ResponseHandler<Void>(iDriverConfig.setVehicleTypeAcceptance(vehicleID,acceptedVehicleTypeIDs)).execute();
        } else {
            return new ResponseHandler<Void>(iDriverConfig.setVehicleTypeAcceptance(acceptedVehicleTypeIDs)).execute();
        }
    }
}
