/*
 * Callback contract: the implementer receives one Android Intent and handles it.
 */
package com.misazo.dataservice.broadcast.listeners;

import android.content.Intent;

public interface IntentListener {
    public void handleIntent(Intent intent);
}
