/*
 * Looks up a passenger's or a driver's phone number by user ID through the app's own API. The
 * constructor builds the interface with the given location, and both methods return the
 * ResponseHandler result.
 */
package com.misazo.dataservice.services;

import android.location.Location;

import com.misazo.dataservice.dataObjects.users.Phone;
import com.misazo.dataservice.errorHandling.ResponseHandler;
import com.misazo.dataservice.interfaces.retro.IPhone;

import rx.Observable;

public class PhoneService {
    IPhone iPhone;

    public PhoneService(Location location) {
        iPhone = RetroService.createRetrofitService(IPhone.class, location);
    }

    public Observable<Phone> getPassengerPhoneNumber(String userID) {
        return new ResponseHandler<Phone>(iPhone.getPassengerPhoneNumber(userID)).execute();
    }

    public Observable<Phone> getDriverPhoneNumber(String userID) {
        return new ResponseHandler<Phone>(iPhone.getDriverPhoneNumber(userID)).execute();
    }
}
