/*
 * Reads and updates a driver's profile, live status, profile image and bank account through a
 * Retrofit client built from the given Location. Each method wraps a single request in a
 * ResponseHandler. Only the image upload does local work first, turning the Bitmap into a request
 * body.
 */
package com.misazo.dataservice.services.profiles;

import android.graphics.Bitmap;
import android.location.Location;

import com.misazo.dataservice.dataObjects.IsLiveCheck;
import com.misazo.dataservice.dataObjects.overview.BankAccount;
import com.misazo.dataservice.dataObjects.users.DriverProfile;
import com.misazo.dataservice.errorHandling.ResponseHandler;
import com.misazo.dataservice.interfaces.retro.IDriverProfile;
import com.misazo.dataservice.services.RetroService;
import com.misazo.dataservice.utilities.ImageUtility;

import okhttp3.RequestBody;

import rx.Observable;

public class DriverProfileService
{
    IDriverProfile iDriverProfile;

    public DriverProfileService(Location location)
    {
        iDriverProfile = RetroService.createRetrofitService(IDriverProfile.class, location);
    }

    public Observable<DriverProfile> getProfile()
    {
        return new ResponseHandler<>(iDriverProfile.getProfile()).execute();
    }

    public Observable<Void> setLiveStatus(boolean isLiveVal)
    {
        // The flag is sent as given, and the server's live state can be read back with getIsLive.
        return new ResponseHandler<>(iDriverProfile.setLiveStatus(isLiveVal)).execute();
    }

    public Observable<Void> uploadProfileImage(Bitmap profilePicture)
    {
        // The profile-specific converter is used here, not the convertBitmapToRequestBody used for
        // registration documents.
        RequestBody profileBody = new ImageUtility().convertBitmapToProfileRequestBody(profilePicture);
        return new ResponseHandler<>(iDriverProfile.uploadProfileImage(profileBody)).execute();
    }

    public Observable<BankAccount> getBankAccount()
    {
        return new ResponseHandler<>(iDriverProfile.getBankAccount()).execute();
    }

    public Observable<IsLiveCheck> getIsLive()
    {
        return new ResponseHandler<>(iDriverProfile.getIsLive()).execute();
    }
}
