/*
 * Broadcast receiver that acts only on intents with the "dataServiceIntent" action and a
 * "dataErrorTag" extra. It casts that serialized extra to a Throwable and passes it to the
 * subclass's onErrorReceived; other intents are ignored.
 */
package com.misazo.dataservice.interfaces;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class AbsDataError extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        if( intent.getAction().equals("dataServiceIntent")
                && intent.hasExtra("dataErrorTag"))
        {
            onErrorReceived((Throwable)intent.getSerializableExtra("dataErrorTag"));
        }
    }

    public abstract void onErrorReceived(Throwable throwable);
}
