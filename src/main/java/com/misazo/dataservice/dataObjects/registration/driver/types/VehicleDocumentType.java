/*
 * Integer codes 1 to 7 for vehicle documents and photos. The values are plain ints, so nothing
 * limits a caller to this range, and the marker annotation is source-retained.
 */
package com.misazo.dataservice.dataObjects.registration.driver.types;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VehicleDocumentType {

    public static final int INSPECTION = 1;
    public static final int INSURANCE = 2;
    public static final int REGISTRATION = 3;
    public static final int FRONT_EXTERIOR_PHOTO = 4;
    public static final int BACK_EXTERIOR_PHOTO = 5;
    public static final int SIDE_EXTERIOR_PHOTO = 6;
    public static final int INTERIOR_PHOTO = 7;

    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE {
    }
}
