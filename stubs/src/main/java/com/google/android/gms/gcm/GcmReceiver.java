// Stand-in for com.google.android.gms.gcm.GcmReceiver (Google Cloud Messaging): declared in the manifest for
// the c2dm RECEIVE action, it hands a received push to this app's service that handles that action (the
// app's GcmListenerService), as an Intent of that action with the push's extras.
package com.google.android.gms.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.Log;

public class GcmReceiver extends BroadcastReceiver {
    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_RECEIVE.equals(intent.getAction())) return;
        Intent service = new Intent(ACTION_RECEIVE).setPackage(context.getPackageName()).putExtras(intent);
        ResolveInfo info = context.getPackageManager().resolveService(service, 0);
        if (info == null) {
            Log.e("GcmReceiver", "No service in " + context.getPackageName() + " handles " + ACTION_RECEIVE);
            return;
        }
        service.setClassName(context, info.serviceInfo.name);
        context.startService(service);
    }
}
