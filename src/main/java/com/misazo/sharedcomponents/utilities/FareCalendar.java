/*
 * Returns a new Calendar for the current time, explicitly set to the device's default time zone.
 */
package com.misazo.sharedcomponents.utilities;

import java.util.Calendar;
import java.util.TimeZone;

public class FareCalendar {

    public static Calendar getInstance(){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());
        return calendar;
    }
}
