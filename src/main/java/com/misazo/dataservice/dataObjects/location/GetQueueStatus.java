/*
 * Reads the queue state saved in the private "QUEUE" shared preferences into a new QueueStatus.
 * Missing keys fall back to false and empty strings, so an empty store reads as not queued.
 */
package com.misazo.dataservice.dataObjects.location;

import android.content.Context;
import android.content.SharedPreferences;

public class GetQueueStatus {

    Context context;

    public GetQueueStatus(Context context){

        this.context = context;
    }

    public QueueStatus getStatus(){

        QueueStatus status = new QueueStatus();
        SharedPreferences prefs = context.getSharedPreferences("QUEUE", Context.MODE_PRIVATE);

        status.setInQueue(prefs.getBoolean("inQueue", false));
        // Position and zone come back as stored strings, and as "" when the key was never written.
        status.setQueuePosition(prefs.getString("position", ""));
        status.setQueueZoneId(prefs.getString("queueName",""));

        return status;
    }
}
