/*
 * Debug-level entry: it reports level 30000 and prints the message to logcat at debug priority,
 * tagged with codeClass.
 */
package com.misazo.logservice.model.levels;

import android.util.Log;

import com.misazo.logservice.model.LogEntry;

public class DebugLog extends LogEntry {
	public DebugLog (String codeMethod, String message) {
		super(codeMethod, message);
	}

	@Override
	public int getLevel () {
		return 30000;
	}

	@Override
	public void print () {
		Log.d(codeClass, message);
	}
}
