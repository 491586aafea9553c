/*
 * Reads the platform's ANDROID_ID setting through the content resolver of the context held by the
 * DataServiceImpl singleton.
 */
package com.misazo.dataservice.dataObjects.appInfo;

import android.content.ContentResolver;
import android.provider.Settings;

import com.misazo.dataservice.DataServiceImpl;

public class DeviceID {

    public String getID() {
        ContentResolver contentResolver = DataServiceImpl.getInstance().getContext().getContentResolver();
        return Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID);
    }
}
