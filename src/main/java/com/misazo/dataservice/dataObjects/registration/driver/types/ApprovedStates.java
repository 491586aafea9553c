/*
 * Integer codes 1 to 4 for an approval state, with a member-less annotation that the compiler
 * discards because it is source-retained.
 */
package com.misazo.dataservice.dataObjects.registration.driver.types;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ApprovedStates {

    public static final int NOT_SUBMITTED = 1;
    public static final int PENDING = 2;
    public static final int APPROVED = 3;
    public static final int DENIED = 4;

    @Retention(RetentionPolicy.SOURCE)
    public @interface STATE {
    }

}
