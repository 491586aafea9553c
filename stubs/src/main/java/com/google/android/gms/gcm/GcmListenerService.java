// Stand-in for com.google.android.gms.gcm.GcmListenerService (Google Cloud Messaging). A push arrives as an
// Intent with the c2dm RECEIVE action (from GcmReceiver, or started directly by the console or a test); its
// extras are the message: "from" is the sender, the rest is the data Bundle given to onMessageReceived, which
// runs on this service's worker thread, as with the real GCM. The service stops itself when idle.
package com.google.android.gms.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

public abstract class GcmListenerService extends IntentService {

    public GcmListenerService() {
        super("GcmListenerService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !GcmReceiver.ACTION_RECEIVE.equals(intent.getAction())) return;
        Bundle data = intent.getExtras() == null ? new Bundle() : new Bundle(intent.getExtras());
        String from = data.getString("from");
        data.remove("from");
        onMessageReceived(from, data);
    }

    public void onMessageReceived(String from, Bundle data) {
    }
}
