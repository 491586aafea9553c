package com.misazo.dataservice.utilities;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.misazo.dataservice.AsyncTransformers;
import com.misazo.dataservice.dataObjects.StateLocation;
import com.misazo.dataservice.errorHandling.ResponseHandler;
import com.misazo.dataservice.interfaces.retro.IRegion;
import com.misazo.dataservice.services.RetroService;

import java.io.IOException;
import java.util.List;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Func1;

/**
 * Checks where the driver is: whether the service operates there, and the street address.
 */
public class LocationCheck {

    /**
     * The location travels to the backend in the X-Coordinates header, and the backend answers with
     * the operating states at that point. True when one of them is active.
     */
    public Observable<Boolean> isApprovedAtLocation(Context context, Location location) {
        IRegion iRegion = RetroService.createRetrofitService(IRegion.class, location);
        return new ResponseHandler<List<StateLocation>>(iRegion.getOperatingStates()).execute()
                .map(new Func1<List<StateLocation>, Boolean>() {
                    @Override
                    public Boolean call(List<StateLocation> states) {
                        for (StateLocation state : states) {
                            if (state.isActive()) {
                                return true;
                            }
                        }
                        return false;
                    }
                });
    }

    /**
     * Reverse-geocodes the location off the main thread. The address lines are joined with ", ";
     * no address found is an error.
     */
    public Observable<String> getCurrentAddress(final Context context, Location location) {
        return Observable.just(location)
                .map(new Func1<Location, String>() {
                    @Override
                    public String call(Location location) {
                        List<Address> addresses;
                        try {
                            addresses = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        } catch (IOException e) {
                            throw Exceptions.propagate(e);
                        }
                        if (addresses.isEmpty()) {
                            throw new IllegalStateException("No address at " + location.getLatitude() + "," + location.getLongitude());
                        }
                        Address address = addresses.get(0);
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                            if (i > 0) {
                                builder.append(", ");
                            }
                            builder.append(address.getAddressLine(i));
                        }
                        return builder.toString();
                    }
                })
                .compose(new AsyncTransformers<String>().ioTransformer());
    }
}
