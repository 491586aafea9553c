package com.misazo.logservice.model;

import com.misazo.logservice.LogService;
import com.misazo.logservice.utilities.NetworkStatus;
import com.misazo.logservice.utilities.StackTraceFormatter;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * This has all the stuff in common between logs.  The subclasses in the levels package
 * (WarningLog, DebugLog, etc) tie themselves to specific levels.
 */
public abstract class LogEntry {
	@JsonProperty("TripId")        protected Long    tripId;
	@JsonProperty("ExceptionMessage")  protected String  exceptionMessage;
	@JsonProperty("ExceptionStackTrace")  protected String exceptionStackTrace;
	@JsonProperty("Latitude")          protected Double  latitude;
	@JsonProperty("Longitude")         protected Double  longitude;
	@JsonProperty("CodeClass")         protected String  codeClass;
	@JsonProperty("Message") protected String message = "";
	@JsonProperty("CodeMethod")        protected String  codeMethod;
	@JsonProperty("TimeStamp")         protected String timeStamp;
	@JsonProperty("IsConnected")       protected Boolean isConnected;
	@JsonProperty("ConnectionMethod")  protected String  connectionMethod;

	public LogEntry (String codeMethod, String message) {
		this.codeMethod = codeMethod;
		// Three S letters give the milliseconds and four literal zeros extend the fraction to
		// seven digits (42 ms prints as 0420000), and Z appends the numeric zone offset, such as -0500. Locale.US keeps the
		// digits ASCII on any device locale. A new format is built for each call because
		// SimpleDateFormat instances are not thread-safe.
		SimpleDateFormat format = new SimpleDateFormat("y-MM-dd'T'HH:mm:ss.SSS'0000'Z", Locale.US);
		timeStamp = format.format(new Date());
		// This always replaces the "" default, so message can be null if the caller passes null.
		this.message = message;

		// Add networking info.
		NetworkStatus networkStatus = new NetworkStatus(LogService.appContext);
		this.isConnected = networkStatus.isNetworkAvailable();
		this.connectionMethod = networkStatus.getNetworkType();
	}

	/**
	 * Setters return this so they can be chained after the constructor.
	 */
	public LogEntry setTripId (Long tripId){
		this.tripId = tripId;
		return this;
	}

	public LogEntry setExceptionMessage (String exceptionMessage){
		this.exceptionMessage = exceptionMessage;
		return this;
	}

	public String getExceptionStackTrace(){
		return exceptionStackTrace;
	}

	public LogEntry setExceptionStackTrace (Throwable t){
		this.exceptionStackTrace = new StackTraceFormatter().format(t);
		return this;
	}

	/**
	 * An Exception argument picks this overload at compile time; any other Throwable uses the one
	 * above.
	 */
	public LogEntry setExceptionStackTrace (Exception exception){
		this.exceptionStackTrace = new StackTraceFormatter().format(exception);
		return this;
	}

	public LogEntry setLatitude (Double latitude){
		this.latitude = latitude;
		return this;
	}

	public LogEntry setLongitude (Double longitude){
		this.longitude = longitude;
		return this;
	}

	/**
	 * This is the name of the class this is created in
	 */
 	public LogEntry setCodeClass(String codeClass) {
		this.codeClass = codeClass;
		return this;
	}

	/**
	 * The numeric level of this log, serialized as "Level".
	 */
	@JsonProperty("Level")
	public abstract int getLevel();

	/** This writes the log to logcat */
	public abstract void print();
}
