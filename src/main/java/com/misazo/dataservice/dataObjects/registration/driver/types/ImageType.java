/*
 * A single image-kind code, 1, with a member-less source-retained annotation.
 */
package com.misazo.dataservice.dataObjects.registration.driver.types;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ImageType {

    public static final int PROFILE_IMAGE = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE {
    }

}
