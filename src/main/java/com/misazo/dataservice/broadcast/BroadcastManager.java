package com.misazo.dataservice.broadcast;

import android.content.Intent;

import com.misazo.dataservice.broadcast.listeners.IntentListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide listener list, unsynchronized, so add, remove and dispatch are expected on one
 * thread.
 */
public class BroadcastManager {
    private static BroadcastManager instance = new BroadcastManager();

    private List<IntentListener> listeners = new ArrayList<>();

    public static BroadcastManager getInstance() {
        return instance;
    }

    private BroadcastManager() {

    }

    public void addListener(IntentListener listener) {
        listeners.add(listener);
    }

    public void removeListener(IntentListener listener) {
        listeners.remove(listener);
    }

    public boolean hasListeners() {
        boolean result = !listeners.isEmpty();
        return result;
    }

    public void dispatch(Intent intent) {
        // Holds the list size seen when dispatch last started or restarted.
        int reboot = listeners.size();
        for (int x = 0; x < listeners.size(); x++) {
            // Restart from the first listener when the list changed during dispatch
            if (reboot != listeners.size()) {
                reboot = listeners.size();
                x = 0;
            }
            IntentListener listener = listeners.get(x);
            // Null entries are skipped rather than ending the dispatch.
            if (listener != null) {
                listener.handleIntent(intent);
            }
        }
    }
}
