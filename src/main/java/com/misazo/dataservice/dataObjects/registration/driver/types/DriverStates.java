/*
 * Integer codes 1 to 3 for a driver's state, plus a source-retained annotation with no members.
 */
package com.misazo.dataservice.dataObjects.registration.driver.types;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DriverStates {

    public static final int DOCUMENTS_REQUIRED = 1;
    public static final int AWAITING_APPROVAL = 2;
    public static final int ACTIVE = 3;

    @Retention(RetentionPolicy.SOURCE)
    public @interface STATE {
    }

}
