/*
 * Unchecked error whose message is the location-unavailable text, looked up from resources again
 * on each getMessage call.
 */
package com.misazo.gpsservice.errorHandling.gpsErrors;

import android.content.res.Resources;

import com.misazo.gpsservice.AppResources;
import com.misazo.gpsservice.errorHandling.DisplayError;

public class GPSError extends DisplayError {

    @Override
    public String getMessage() {
        return Resources.getSystem().getString(AppResources.StringIds.error_location_unavailable_message);
    }

}
