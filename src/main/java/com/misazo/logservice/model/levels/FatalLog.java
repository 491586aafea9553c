/*
 * Fatal-level entry with level 110000. Passing a Throwable or an Exception fills in the exception
 * message and the formatted stack trace. print sends the message and trace through Log.wtf; when
 * no trace was set, string concatenation shows it as "null".
 */
package com.misazo.logservice.model.levels;

import android.util.Log;

import com.misazo.logservice.model.LogEntry;

public class FatalLog extends LogEntry {
	public FatalLog (String codeMethod, String message) {
		super(codeMethod, message);
	}

	public FatalLog (String codeMethod, String message, Throwable t) {
		super(codeMethod, message);
		setExceptionMessage(t.getMessage());
		setExceptionStackTrace(t);
	}

	public FatalLog (String codeMethod, String message, Exception exception) {
		super(codeMethod, message);
		setExceptionMessage(exception.getMessage());
		setExceptionStackTrace(exception);
	}

	@Override
	public int getLevel () {
		return 110000;
	}

	@Override
	public void print () {
		Log.wtf(codeClass, message + ": " + getExceptionStackTrace());
	}
}
