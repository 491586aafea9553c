/*
 * Integer codes for the kind of support issue, 0 to 11. NONE is 0, the default of an unset int
 * field, so a ReportIssue whose supportType is never set reports NONE. The annotation is
 * source-retained and has no members.
 */
package com.misazo.dataservice.dataObjects.support;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SupportType {

    public static final int NONE = 0;
    public static final int WRONG_CLIENT = 1;
    public static final int WRONG_DRIVER = 2;
    public static final int LOST_ITEM = 3;
    public static final int FOUND_ITEM = 4;
    public static final int PAYMENT_ISSUE = 5;
    public static final int CLIENT_ISSUE = 6;
    public static final int DRIVER_ISSUE = 7;
    public static final int VEHICLE_ISSUE = 8;
    public static final int TRAFFIC_ACCIDENT = 9;
    public static final int TRAFFIC_STOP = 10;
    public static final int OTHER = 11;

    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE {
    }
}
