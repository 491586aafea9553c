/*
 * Checks a string against Android's built-in email address pattern. When the check fails, it
 * reports the error_email string resource as its AbsValidation message.
 */
package com.misazo.dataservice.dataObjects.validation;

import android.util.Patterns;

import com.misazo.dataservice.AppResources;
import com.misazo.dataservice.dataObjects.abstractObjects.AbsValidation;

public class EmailValidation extends AbsValidation<String> {
    @Override
    protected boolean checkIfValid(String object) {
        return Patterns.EMAIL_ADDRESS.matcher(object).matches();
    }

    @Override
    public Integer getMessageID() {
        return AppResources.StringResources.error_email;
    }
}
