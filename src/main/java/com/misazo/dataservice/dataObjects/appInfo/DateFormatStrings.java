/*
 * Parses server timestamp strings into Dates by trying three patterns in turn, from most to least
 * precise, and formats Dates back with the offset pattern. All parsers are shared static
 * instances, set to the device's default time zone in the static initialiser.
 */
package com.misazo.dataservice.dataObjects.appInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatStrings {

    public static final String OTHER_SERVER_DATE = "yyyy-MM-dd'T'HH:mm:ssZ";
    public static final String SERVER_DATE = "yyyy-MM-dd'T'HH:mm:ss.SSSSSSSZ";
    public static final String OTHER_OTHER_SERVER_DATE = "yyyy-MM-dd'T'HH:mm:ss";
    public static final SimpleDateFormat serverDateFormat = new SimpleDateFormat(SERVER_DATE, Locale.getDefault());
    public static final SimpleDateFormat otherServerDateFormat = new SimpleDateFormat(OTHER_SERVER_DATE, Locale.getDefault());
    public static final SimpleDateFormat otherOtherServerDateFormat = new SimpleDateFormat(OTHER_OTHER_SERVER_DATE, Locale.getDefault());
    public static final String LONG_DATE_FORMAT = "MMM d, y  h:mm a";
    public static final String TIME_DATE_FORMAT = "hh:mm a zzzz";
    public static final SimpleDateFormat timeDateFormat = new SimpleDateFormat(TIME_DATE_FORMAT, Locale.getDefault());

    static {
        serverDateFormat.setTimeZone(TimeZone.getDefault());
        otherServerDateFormat.setTimeZone(TimeZone.getDefault());
        otherOtherServerDateFormat.setTimeZone(TimeZone.getDefault());
    }

    /**
     * Returns null for null input or when no pattern matches. The fraction is first cut to three
     * digits, e.g. ".1234567" to ".123", because SimpleDateFormat reads the S field as a
     * millisecond count and would otherwise take all seven digits as milliseconds. Text without a
     * fraction falls to the offset-only pattern, then to the pattern without an offset, which uses
     * the default zone.
     */
    public static Date getDate(String date) {
        Date returnedDate = null;
        if(date != null) {
            try {
                returnedDate = serverDateFormat.parse(date.replaceFirst("(\\.\\d{3})\\d+", "$1"));
            } catch (ParseException _e1) {
                try {
                    returnedDate = otherServerDateFormat.parse(date);
                } catch (ParseException _e2) {
                    try {
                        returnedDate = otherOtherServerDateFormat.parse(date);
                    } catch (ParseException _e3) {
                    }
                }
            }
        }
        return returnedDate;
    }

    /**
     * The output has no fraction, so getDate reads it back through its second pattern.
     */
    public static String getDateString(Date date) {
        return otherServerDateFormat.format(date);
    }
}
