/*
 * Accepts a string only if it matches Android's phone pattern and is also exactly 14 characters
 * long. Otherwise it reports error_phone.
 */
package com.misazo.dataservice.dataObjects.validation;

import android.util.Patterns;

import com.misazo.dataservice.AppResources;
import com.misazo.dataservice.dataObjects.abstractObjects.AbsValidation;

public class PhoneValidation extends AbsValidation<String> {
    @Override
    protected boolean checkIfValid(String object) {
        // Both tests must hold, so a bare 10-digit number matches the pattern but still fails the
        // length check.
        return Patterns.PHONE.matcher(object).matches() && object.length() == 14;
    }

    @Override
    public Integer getMessageID() {
        return AppResources.StringResources.error_phone;
    }
}
