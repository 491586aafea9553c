/*
 * Sends profile updates and checks whether a fare ID is valid. Each is one request through a
 * Retrofit client built from the given Location, wrapped in a ResponseHandler.
 */
package com.misazo.dataservice.services.profiles;

import android.location.Location;

import com.misazo.dataservice.dataObjects.users.UpdateProfile;
import com.misazo.dataservice.dataObjects.validation.FareIDValidation;
import com.misazo.dataservice.errorHandling.ResponseHandler;
import com.misazo.dataservice.interfaces.retro.IUser;
import com.misazo.dataservice.services.RetroService;

import rx.Observable;

public class UserService
{
    IUser iUser;

    public UserService(Location location)
    {
        iUser = RetroService.createRetrofitService(IUser.class, location);
    }

    public Observable<Void> updateProfile(UpdateProfile profile)
    {
        return new ResponseHandler<>(iUser.updateProfile(profile)).execute();
    }

    public Observable<FareIDValidation> isValidFareID(String fareID)
    {
        // A null fare ID is replaced with an empty string, so the request always carries a
        // non-null value.
        if(fareID == null)
        {
            fareID = "";
        }

        return new ResponseHandler<>(iUser.isValidFareID(fareID)).execute();
    }
}
