/*
 * Error-level entry with level 70000. Passing a Throwable or an Exception fills in the exception
 * message and the formatted stack trace. print writes the message and trace to logcat at error
 * priority; when no trace was set, string concatenation shows it as "null".
 */
package com.misazo.logservice.model.levels;

import android.util.Log;

import com.misazo.logservice.model.LogEntry;

public class ErrorLog extends LogEntry {
	public ErrorLog (String codeMethod, String message) {
		super(codeMethod, message);
	}

	public ErrorLog (String codeMethod, String message, Throwable t) {
		super(codeMethod, message);
		setExceptionMessage(t.getMessage());
		setExceptionStackTrace(t);
	}

	public ErrorLog (String codeMethod, String message, Exception exception) {
		super(codeMethod, message);
		setExceptionMessage(exception.getMessage());
		setExceptionStackTrace(exception);
	}

	@Override
	public int getLevel () {
		return 70000;
	}

	@Override
	public void print () {
		Log.e(codeClass, message + ": " + getExceptionStackTrace());
	}
}
