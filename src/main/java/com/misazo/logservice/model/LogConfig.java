/*
 * Reads the logging settings from app resources once, in the constructor, and exposes them through
 * getters. It also builds the Jackson ObjectMapper that callers get from getMapper. Settings come
 * from boolean, string and integer resources. The mapper ignores unknown properties when reading
 * and formats dates in the device's default time zone.
 */
package com.misazo.logservice.model;

import android.content.Context;
import android.content.res.Resources;

import com.misazo.logservice.LogResources;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.TimeZone;

@SuppressWarnings("FieldCanBeLocal")
public class LogConfig {

	private boolean loggingEnabled;
	private boolean showLogs;
	private boolean uploadOnlyOnWifi;
	private String appPackageName;
	private int timerInSeconds;
	private int batchSize;
	private int databaseLimit;
	private int maxRetries;
	private int retryDelayInMs;
	private int minLogLevelToSend;
	private ObjectMapper mapper;

	public LogConfig(Context context){
		Resources resources = context.getResources();
		configureMapper();
		// Resources.getBoolean, getString and getInteger throw NotFoundException when an id has no
		// value, so every resource read here must be defined or the constructor fails.
		loggingEnabled = resources.getBoolean(LogResources.BooleanIds.enable_logging);
		showLogs = resources.getBoolean(LogResources.BooleanIds.showLogs);
		uploadOnlyOnWifi = resources.getBoolean(LogResources.BooleanIds.upload_only_on_wifi);
		appPackageName = resources.getString(LogResources.LogStrings.app_package_name);
		timerInSeconds = resources.getInteger(LogResources.IntegerIds.timer_in_seconds);
		batchSize = resources.getInteger(LogResources.IntegerIds.batch_size);
		databaseLimit = resources.getInteger(LogResources.IntegerIds.database_limit);
		maxRetries = resources.getInteger(LogResources.IntegerIds.max_retries);
		retryDelayInMs = resources.getInteger(LogResources.IntegerIds.retry_delay_in_ms);
		minLogLevelToSend = resources.getInteger(LogResources.IntegerIds.min_log_level_to_send);
	}

	private void configureMapper() {
		mapper = new ObjectMapper();
		// JSON with extra fields still deserializes instead of throwing.
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		// Without this, Jackson formats dates in UTC. Here they follow the device zone at
		// construction time.
		mapper.setTimeZone(TimeZone.getDefault());
	}

	public boolean isLoggingEnabled() {
		return loggingEnabled;
	}

	public boolean isShowLogs() {
		return showLogs;
	}

	public boolean isUploadOnlyOnWifi() {
		return uploadOnlyOnWifi;
	}

	public String getAppPackageName() {
		return appPackageName;
	}

	public int getTimerInSeconds() {
		return timerInSeconds;
	}

	public int getBatchSize() {
		return batchSize;
	}

	public int getMinLogLevelToSend() {
		return minLogLevelToSend;
	}

	public ObjectMapper getMapper () {
		return mapper;
	}
}
