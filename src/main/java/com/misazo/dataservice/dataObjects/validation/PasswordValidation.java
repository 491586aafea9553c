/*
 * Accepts a non-null password of at least MIN_LENGTH characters. Otherwise it reports
 * error_password.
 */
package com.misazo.dataservice.dataObjects.validation;

import com.misazo.dataservice.AppResources;
import com.misazo.dataservice.dataObjects.abstractObjects.AbsValidation;

public class PasswordValidation extends AbsValidation<String> {
    private static final int MIN_LENGTH = 6;

    @Override
    protected boolean checkIfValid(String object) {
        // The comparison is inclusive, so a length of 6 passes and a length of 5 fails.
        return object != null && object.length() >= MIN_LENGTH;
    }

    @Override
    public Integer getMessageID() {
        return AppResources.StringResources.error_password;
    }
}
