/*
 * Integer codes 1 to 5 naming kinds of driver document, with a source-retained marker annotation
 * that has no members and is absent at runtime.
 */
package com.misazo.dataservice.dataObjects.registration.driver.types;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DocumentType {
    public static final int DRIVERS_LICENSE = 1;
    public static final int BACKGROUND_CHECK_CONSENT = 2;
    public static final int CONTRACT_BODY = 3;
    public static final int CONTRACT_ARBITRATION = 4;
    public static final int CONTRACT_FIN = 5;

    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE {
    }
}
