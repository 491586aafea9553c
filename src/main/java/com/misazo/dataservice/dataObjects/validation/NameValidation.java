/*
 * Accepts any non-null, non-empty string as a name, so even a single space passes. A failure maps
 * to the error_blank resource.
 */
package com.misazo.dataservice.dataObjects.validation;

import com.misazo.dataservice.AppResources;
import com.misazo.dataservice.dataObjects.abstractObjects.AbsValidation;

public class NameValidation extends AbsValidation<String> {
    @Override
    protected boolean checkIfValid(String object) {
        return object != null && object.length() > 0;
    }

    @Override
    public Integer getMessageID() {
        return AppResources.StringResources.error_blank;
    }
}
