/*
 * Reacts to a token refresh from the Instance ID service by starting GcmRegistrationService, which
 * fetches a new GCM token and sends it to the server.
 */
package com.misazo.drivefare.service.gcm;

import android.content.Intent;

import com.misazo.logservice.ClassLogger;
import com.misazo.logservice.interfaces.ILogger;
import com.google.android.gms.iid.InstanceIDListenerService;

public class InstanceIDService extends InstanceIDListenerService {
    ILogger logger = new ClassLogger(InstanceIDService.class);

    @Override
    public void onTokenRefresh() {
        logger.debug("Updating gcm token per server's request");
        Intent intent = new Intent(this, GcmRegistrationService.class);
        startService(intent);
    }
}
