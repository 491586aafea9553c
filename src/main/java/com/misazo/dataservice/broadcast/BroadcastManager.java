/*
 * Keeps one process-wide list of intent listeners and hands each dispatched intent to them in
 * registration order.
 */
package com.misazo.dataservice.broadcast;

import android.content.Intent;

import com.misazo.dataservice.broadcast.listeners.IntentListener;

import java.util.ArrayList;
import java.util.List;

public class BroadcastManager {
    private static BroadcastManager instance = new BroadcastManager();

    /**
     * An ArrayList allows duplicates, so a listener added twice receives each intent twice, and
     * removeListener drops one occurrence.
     */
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
        return !listeners.isEmpty();
    }

    public void dispatch(Intent intent) {
        // Dispatches to the listeners registered when dispatch started.
        List<IntentListener> snapshot = new ArrayList<>(listeners);
        // Null entries are skipped, and listeners added or removed inside handleIntent take effect
        // from the next dispatch.
        for (int x = 0; x < snapshot.size(); x++) {
            IntentListener listener = snapshot.get(x);
            if (listener != null) {
                listener.handleIntent(intent);
            }
        }
    }
}
