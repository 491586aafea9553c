package com.misazo.logservice.model.levels;

import android.util.Log;

import com.misazo.logservice.model.LogEntry;

/**
 * Warning-level entry: it reports level 60000 and prints the message to logcat at warning
 * priority, tagged with codeClass.
 */
public class WarningLog extends LogEntry {
	public WarningLog (String codeMethod, String message) {
		super(codeMethod, message);
	}

	@Override
	public int getLevel () {
		return 60000;
	}

	@Override
	public void print () {
		Log.w(codeClass, message);
	}
}
