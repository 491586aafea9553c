/*
 * Application entry point. It installs MultiDex, then in onCreate sets up the data service, clears
 * the current trip ID, sets up logging with a null limit and initializes the Facebook SDK.
 */
package com.misazo.sharedcomponents.application;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.facebook.FacebookSdk;
import com.misazo.dataservice.DataServiceImpl;
import com.misazo.logservice.LogManager;

public class FareApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate, so classes in secondary dex files can load during
        // start-up.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DataServiceImpl.getInstance().initialize(this);
        // Runs on each process start.
        DataServiceImpl.getService().setCurrentTripID(null);
        LogManager.getManager().init(this);
        LogManager.getManager().setLimit((Long) null);
        FacebookSdk.sdkInitialize(this);
    }
}
