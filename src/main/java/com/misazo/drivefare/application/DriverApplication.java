/*
 * Starts app-wide services when the process starts: Crashlytics through Fabric, the preferences
 * helper, and at most one Answers "Device Info" event per day, built from the log service's device
 * snapshot. All of it runs in onCreate after the base application has set itself up.
 */
package com.misazo.drivefare.application;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.misazo.drivefare.helpers.AppPreferences;
import com.misazo.logservice.LogManager;
import com.misazo.logservice.models.DeviceInfo;
import com.misazo.sharedcomponents.application.FareApplication;

import io.fabric.sdk.android.Fabric;

import java.util.Date;

public class DriverApplication extends FareApplication {


  @Override
  public void onCreate() {
    super.onCreate();

    // Fabric must be running before Answers logs the event below.
    Fabric.with(this, new Crashlytics());

    // Preferences are initialised with this application before isNewDay or setDailyStatsDate read
    // or write them.
    AppPreferences.getInstance().init(this);
    DeviceInfo deviceInfo = LogManager.getManager().getJsonBuilder();

    // Device info is logged only when isNewDay() returns true. The stored date is updated after
    // the event is sent.
    if (AppPreferences.getInstance().isNewDay()) {
      Answers.getInstance().logCustom(new CustomEvent("Device Info")
          .putCustomAttribute("App Version", deviceInfo.getAppVersion())
          .putCustomAttribute("OS Version", deviceInfo.getOsVersion())
          .putCustomAttribute("Manufacturer", deviceInfo.getDeviceManufacturer())
          .putCustomAttribute("Provider", deviceInfo.getCellularProvider()));
      AppPreferences.getInstance().setDailyStatsDate(new Date());
    }
  }


}
