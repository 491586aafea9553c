// Stand-in for com.google.android.gms.iid.InstanceIDListenerService (Play services Instance ID). Started with
// the action ACTION (declared in its intent filter in the manifest; the console or a test sends it to stand
// for the server asking for new tokens), it drops the device's tokens and calls onTokenRefresh.
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InstanceIDListenerService extends Service {
    public static final String ACTION = "com.google.android.gms.iid.InstanceID";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION.equals(intent.getAction())) {
            InstanceID.getInstance(this).clearTokens();
            onTokenRefresh();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onTokenRefresh() {
    }
}
