/*
 * Integer codes for a trip's stages, kept in TripInfo's status field and advanced by its
 * goToNextStep from ACCEPTED through ENDED.
 */
package com.misazo.dataservice.dataObjects.trip.tripInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TripStatus {

    /**
     * With source retention, the compiler discards this annotation, so it has no presence at run
     * time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE {}

    public static final int REQUESTED = 1;
    public static final int ACCEPTED = 2;
    public static final int EN_ROUTE = 3;
    public static final int DRIVER_ARRIVED = 4;
    public static final int IN_PROGRESS = 5;
    public static final int ENDED = 6;
    public static final int CANCELLED = 7;
    public static final int EXPIRED = 10;

}
