/*
 * Manages a user's preferred drivers on the server: adding and removing them by driver ID, listing
 * them, and looking one up by fare ID. Each method forwards its argument to a Retrofit client
 * built from the given Location and wraps the call in a ResponseHandler.
 */
package com.misazo.dataservice.services.preferred;

import android.location.Location;

import com.misazo.dataservice.dataObjects.users.Driver;
import com.misazo.dataservice.errorHandling.ResponseHandler;
import com.misazo.dataservice.interfaces.retro.IPreferredDriver;
import com.misazo.dataservice.services.RetroService;

import java.util.List;

import rx.Observable;

public class PreferredDriverService
{
    IPreferredDriver iPreferredDriver;

    public PreferredDriverService(Location location)
    {
        iPreferredDriver = RetroService.createRetrofitService(IPreferredDriver.class, location);
    }

    public Observable<Void> addDriver(int driverID)
    {
        // Add and remove return Observable<Void>, so subscribers learn only that the call
        // finished, not what the updated list holds.
        return new ResponseHandler<>(iPreferredDriver.addDriver(driverID)).execute();
    }

    public Observable<Void> removeDriver(int driverID)
    {
        return new ResponseHandler<>(iPreferredDriver.removeDriver(driverID)).execute();
    }

    public Observable<List<Driver>> getDrivers()
    {
        return new ResponseHandler<>(iPreferredDriver.getDrivers()).execute();
    }

    public Observable<Driver> getDriverByFareID(int fareID)
    {
        return new ResponseHandler<>(iPreferredDriver.getDriverByFareID(fareID)).execute();
    }
}
