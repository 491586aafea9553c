/*
 * Pairs a database row id with that row's JSON text, as built by readRecord.
 */
package com.misazo.logservice.model;

public class LogRecord {
	private int recordId;
	private String json;

	public LogRecord (int recordId, String json) {
		this.recordId = recordId;
		this.json = json;
	}

	public String getJson () {
		return json;
	}
}
