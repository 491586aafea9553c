/*
 * Contract for the app's data service. It is initialized from a Context, opens the database as an
 * Observable, and holds session values: the token, the push token, the current insurance, the trip
 * id and the user. It also registers error receivers, forwards throwables and logs off.
 */
package com.misazo.dataservice.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;

import com.misazo.dataservice.dataObjects.Token;
import com.misazo.dataservice.dataObjects.abstractObjects.IInsurance;

import rx.Observable;

public interface IDataService
{
    void initialize(Context context);

    Observable<SQLiteDatabase> initializeDatabaseForService(Context context);

    /**
     * Listeners are AbsDataError broadcast receivers, so adding and removing each take the Context
     * they are registered against.
     */
    void addErrorListener(Context context, AbsDataError dataError);

    void removeErrorListener(Context context, AbsDataError dataError);

    void setToken(Token token);

    Token getToken();

    boolean validToken();

    String getGcmToken();

    boolean validGcmToken();

    void setGcmToken(String token, Location location);

    IInsurance getCurrentInsurance();

    void setCurrentInsurance(IInsurance currentInsurance);

    Integer getCurrentTripID();

    void setCurrentTripID(Integer currentTripID);

    String getCurrentUser();

    void setCurrentUser(String currentUser);

    void sendThrowable(Throwable t);

    void logoff(Activity activity, Intent intent, Location currentLocation);
}
