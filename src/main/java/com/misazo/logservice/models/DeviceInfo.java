/*
 * Collects device and app details when it is constructed. OS and hardware come from Build, the app
 * version, build number and label come from the package manager, and the carrier name comes from
 * TelephonyManager. toJson serializes these fields under their JsonProperty names through the
 * mapper held by LogManager.settings, then reparses the text into an org.json JSONObject.
 */
package com.misazo.logservice.models;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.misazo.logservice.LogManager;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectWriter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Information about the device version.
 */
public class DeviceInfo {
	/**
	 * These initializers run before the constructor body, so each instance captures the Build
	 * values when it is created.
	 */
	@JsonProperty("OS")					  private String os = "Android";
	@JsonProperty("OSVersion")			    private String osVersion = Build.VERSION.RELEASE;
	@JsonProperty("DeviceManufacturer") private String deviceManufacturer = Build.MANUFACTURER;
	@JsonProperty("DeviceModel")		private String deviceModel = Build.MODEL;
	@JsonProperty("AppVersion")		    private String appVersion;
	@JsonProperty("BuildVersion")	    private String buildVersion;
	@JsonProperty("AppName")			private String appName;
	@JsonProperty("CellularProvider")  private String cellularProvider;

	public DeviceInfo (Context context) {
		try {
			PackageInfo pInfo = context.getPackageManager()
				.getPackageInfo(context.getPackageName(), 0);
			appVersion = pInfo.versionName;
			// versionCode is an int stored as text, so 42 becomes "42".
			buildVersion = String.valueOf(pInfo.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			// Only the version gets a placeholder; buildVersion stays null in this case, and
			// construction continues.
			appVersion = "VERSION UNKNOWN";
			e.printStackTrace();
		}
		// labelRes is the string resource id of the application label, resolved in the current
		// locale.
		appName = context.getString(context.getApplicationInfo().labelRes);

		final TelephonyManager manager = (TelephonyManager) context
			.getSystemService(Context.TELEPHONY_SERVICE);
		// Gives the name of the network operator the device is registered with. It can be empty,
		// for example when there is no service.
		cellularProvider = manager.getNetworkOperatorName();
	}

	public String getAppName () {
		return appName;
	}

	public String getAppVersion () {
		return appVersion;
	}

	public String getBuildVersion () {
		return buildVersion;
	}

	public String getOs () {
		return os;
	}

	public String getOsVersion () {
		return osVersion;
	}

	public String getDeviceManufacturer () {
		return deviceManufacturer;
	}

	public String getDeviceModel () {
		return deviceModel;
	}

	public String getCellularProvider () {
		return cellularProvider;
	}

	/**
	 * Serialize to a JSONObject; null if serialization fails.
	 */
	public JSONObject toJson () {
		JSONObject jsonObject = null;
		ObjectWriter writer = LogManager.settings.getMapper().writer().withDefaultPrettyPrinter();
		try {
			// Pretty printing only adds whitespace, which JSONObject drops when it parses the
			// text.
			String json = writer.writeValueAsString(this);
			jsonObject = new JSONObject(json);
		} catch (JsonProcessingException | JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
}
