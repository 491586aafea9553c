package com.misazo.drivefare.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.preference.PreferenceManager;

import com.misazo.drivefare.R;
import com.misazo.sharedcomponents.utilities.FareCalendar;

import java.util.Calendar;
import java.util.Date;

public class AppPreferences {

	/**
	 * Created eagerly, but prefs and both static keys stay null until init runs, so call init
	 * before any getter or setter.
	 */
	private static AppPreferences instance = new AppPreferences();

	SharedPreferences prefs;

	public static String outAppNavKey;
	public static String inAppNavLabel;

	public static AppPreferences getInstance() {
		return instance;
	}

	private AppPreferences() { }

	/**
	 * Initialize the Preferences
	 */
	public void init(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		outAppNavKey = context.getString(R.string.enable_out_app_nav);
		inAppNavLabel = context.getString(R.string.in_app_nav);
	}

	/**
	 * Return the instance of the prefs editor
	 */
	private SharedPreferences.Editor getEditor() {
		return prefs.edit();
	}

	/**
	 * Store a boolean preference value
	 */
	public void setBoolean(String key, boolean value) {
		// apply writes in the background, while setLong uses commit and writes on the calling
		// thread.
		getEditor().putBoolean(key, value).apply();
	}

	/**
	 * Get preference value
	 */
	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	/**
	 * Get preference String value
	 */
	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	/**
	 * Store a long preference value
	 * @param key preference key
	 * @param value preference value
	 */
	public void setLong(String key, Long value) {
		// A null value throws when it is unboxed.
		getEditor().putLong(key, value).commit();
	}

	/**
	 * Get a long preference value
	 * @param key preferences key
	 * @return long value
	 */
	public Long getLong(String key, Long l) {
		return prefs.getLong(key, l);
	}

	/**
	 * Is the User using InApp Navigation?
	 */
	public boolean isInAppNav() {
		// An unset mode falls back to inAppNavLabel, so a fresh install counts as in-app
		// navigation.
		return getNavigationMode().equalsIgnoreCase(inAppNavLabel);
	}

	/**
	 * Get the user navigation mode
	 */
	public String getNavigationMode() {
		return getString(outAppNavKey, inAppNavLabel);
	}

	/**
	 * Setting the arrive time.
	 */
	public void setArrivedTime(Date time) {
		// -1 stands for no arrival time; getArrivedTime turns it back into null.
		if (time == null)
			setLong("arrivedTimer", -1L);
		else
			setLong("arrivedTimer", time.getTime());
	}

	/**
	 * Retrieve the arrived time
	 */
	public Date getArrivedTime() {
		Long millis = getLong("arrivedTimer", -1L);
		Date date = null;
		if (millis != -1L)
			date = new Date(millis);
		return date;
	}

	/**
	 * Check if there is a new day
	 */
	public boolean isNewDay() {
		// Get the current date
		Calendar todayDate = FareCalendar.getInstance();

		// get persistence date
		Calendar lastDailyUpdate = FareCalendar.getInstance();
		// With no stored date this is 0 ms, the epoch.
		lastDailyUpdate.setTimeInMillis(getLong("dailyStats", 0l));

		// get if a new day has come or not
		return todayDate.get(Calendar.YEAR) != lastDailyUpdate.get(Calendar.YEAR)
				|| todayDate.get(Calendar.DAY_OF_YEAR) != lastDailyUpdate.get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * Set the daily Stats Date
	 */
	public void setDailyStatsDate(Date date) {
		// date must not be null.
		setLong("dailyStats", date.getTime());
	}
}
