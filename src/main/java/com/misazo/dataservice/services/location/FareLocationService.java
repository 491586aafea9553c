/*
 * Fetches nearby vehicles for a fare request through a Retrofit location client built from the
 * given Location, wrapping the call in a ResponseHandler and returning the Observable it produces.
 */
package com.misazo.dataservice.services.location;

import android.location.Location;

import com.misazo.dataservice.dataObjects.DriverLocation;
import com.misazo.dataservice.dataObjects.location.RequestVehicle;
import com.misazo.dataservice.errorHandling.ResponseHandler;
import com.misazo.dataservice.interfaces.retro.ILocation;
import com.misazo.dataservice.services.RetroService;

import java.util.List;

import rx.Observable;

public class FareLocationService
{
    /**
     * Retrofit client used by every request, set once in the constructor.
     */
    ILocation iLocation;

    //region Constructor

    public FareLocationService(Location location)
    {
        iLocation = RetroService.createRetrofitService(ILocation.class, location);
    }

    //endregion

    //region Vehicles

    public Observable<List<DriverLocation>> getNearbyVehicles(RequestVehicle request)
    {
        // The request object is handed to the client as is, and subscribers receive the list of
        // driver locations that the handler emits.
        return new ResponseHandler<>(iLocation.getNearbyVehicles(request)).execute();
    }

    //endregion
}
