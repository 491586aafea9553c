/*
 * Info-level entry: it reports level 40000 and prints the message to logcat at info priority,
 * tagged with codeClass.
 */
package com.misazo.logservice.model.levels;

import android.util.Log;

import com.misazo.logservice.model.LogEntry;

public class InfoLog extends LogEntry {
	public InfoLog (String codeMethod, String message) {
		super(codeMethod, message);
	}

	@Override
	public int getLevel () {
		return 40000;
	}

	@Override
	public void print () {
		Log.i(codeClass, message);
	}
}
