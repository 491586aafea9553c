/*
 * Runs a driver's sign-up against the server: creating the account, checking registration status,
 * uploading documents, accepting the background check and the terms, and activating a bank
 * account. Each step is one request through a Retrofit client built from the given Location and
 * wrapped in a ResponseHandler. Account creation picks either the Facebook endpoint or the plain
 * one, and its result is chained through saveUserIDToDatabase before subscribers receive the
 * UserID.
 */
package com.misazo.dataservice.services.registration;

import android.graphics.Bitmap;
import android.location.Location;

import com.misazo.dataservice.dataObjects.appInfo.DateFormatStrings;
import com.misazo.dataservice.dataObjects.registration.DriverCreateAccount;
import com.misazo.dataservice.dataObjects.registration.DriverRegistration;
import com.misazo.dataservice.dataObjects.registration.driver.AcceptBackgroundCheck;
import com.misazo.dataservice.dataObjects.registration.driver.CreateBankAccount;
import com.misazo.dataservice.dataObjects.users.UserID;
import com.misazo.dataservice.errorHandling.ResponseHandler;
import com.misazo.dataservice.interfaces.retro.IDriverRegistration;
import com.misazo.dataservice.services.RetroService;
import com.misazo.dataservice.utilities.ImageUtility;

import java.util.Date;

import okhttp3.RequestBody;

import rx.Observable;
import rx.functions.Func1;

public class DriverRegistrationService
{
    IDriverRegistration iDriverRegistration;

    public DriverRegistrationService(Location location)
    {
        iDriverRegistration = RetroService.createRetrofitService(IDriverRegistration.class, location);
    }

    public Observable<UserID> createAccount(DriverCreateAccount account)
    {
        // The variable is declared raw so either endpoint's Observable can be assigned to it. The
        // UserID type comes back through the Func1 of the flatMap below.
        Observable observable;

        // Any non-null Facebook token selects the Facebook endpoint, and only a null token falls
        // back to the plain create call.
        if(account.getFacebookUserToken() != null)
        {
            observable = iDriverRegistration.createWithFacebook(account);
        }
        else
        {
            observable = iDriverRegistration.create(account);
        }

        return new ResponseHandler<>(observable).execute().flatMap(new Func1<UserID, Observable<UserID>>()
        {
            @Override
            public Observable<UserID> call(UserID userID)
            {
                return saveUserIDToDatabase(userID);
            }
        });
    }

    private Observable<UserID> saveUserIDToDatabase(UserID userID)
    {
        return Observable.just(userID).map(new Func1<UserID, UserID>()
        {
            @Override
            public UserID call(UserID userID)
            {
                return userID;
            }
        });
    }

    public Observable<DriverRegistration> getDriverRegistration()
    {
        return new ResponseHandler<>(iDriverRegistration.getStatus()).execute();
    }

    public Observable<Void> uploadDocument(int documentType, Bitmap document)
    {
        // Documents go through the general Bitmap converter, not the profile one, and documentType
        // is passed to the server unchanged.
        RequestBody documentBody = new ImageUtility().convertBitmapToRequestBody(document);
        return new ResponseHandler<>(iDriverRegistration.uploadDocument(documentType, documentBody)).execute();
    }

    public Observable<Void> acceptBackgroundCheck(AcceptBackgroundCheck accounts)
    {
        return new ResponseHandler<>(iDriverRegistration.acceptBackgroundCheck(accounts)).execute();
    }

    public Observable<Void> activateBankAccount(CreateBankAccount account)
    {
        return new ResponseHandler<>(iDriverRegistration.activateBankAccount(account)).execute();
    }

    public Observable<Void> acceptTermsAndConditions()
    {
        // The acceptance time is taken when this method is called, not when the Observable is
        // subscribed. It is sent as the string DateFormatStrings produces.
        Date dateNow = new Date();
        return new ResponseHandler<>(iDriverRegistration.acceptTermsAndConditions(DateFormatStrings.getDateString(dateNow))).execute();
    }
}
