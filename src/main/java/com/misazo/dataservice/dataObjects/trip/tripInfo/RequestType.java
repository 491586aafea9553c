/*
 * Defines the two request kind codes, 1 for on demand and 2 for scheduled, and an annotation that
 * limits an int to those codes.
 */
package com.misazo.dataservice.dataObjects.trip.tripInfo;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Use this for the type of request needed
 */
public class RequestType {
    public static final int REQUEST_ON_DEMAND = 1;
    public static final int REQUEST_SCHEDULED = 2;

    /**
     * With IntDef, Android lint flags any int annotated with TYPE that is not one of these
     * constants. SOURCE retention drops the annotation after compilation, so it has no runtime
     * effect.
     */
    @IntDef({REQUEST_ON_DEMAND,
            REQUEST_SCHEDULED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE {
    }
}
