/*
 * Checks and requests runtime permissions for location, storage and camera.
 * checkAndRequestPermissions builds a list of the ungranted ones and asks for them all in one
 * request under request code 154. The answer comes back asynchronously through the activity's
 * result callback, whose arguments are meant for handlePermissionResult. handlePermissionResult
 * reports whether every result for that code was granted.
 */
package com.misazo.drivefare.helpers;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

	/**
	 * Function to check permission
	 */
	public boolean checkAndRequestPermissions(Activity activity) {
		boolean hasPermissions = true;
		// Below API 23 there are no runtime permissions, so this skips all checks and returns
		// true.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			List<String> neededPermissions = new ArrayList<>();

			if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) !=
					PackageManager.PERMISSION_GRANTED)
				neededPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);

			if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) !=
					PackageManager.PERMISSION_GRANTED)
				neededPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);

			if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
					PackageManager.PERMISSION_GRANTED)
				neededPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

			if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) !=
					PackageManager.PERMISSION_GRANTED)
				neededPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);

			// A false return only means a request was started; the user's answer arrives later
			// through handlePermissionResult.
			if (neededPermissions.size() > 0) {
				hasPermissions = false;
				requestPermissions(activity, neededPermissions.toArray(new String[neededPermissions.size()]));
			}
		}
		return hasPermissions;
	}

	/**
	 * Function to request permission
	 */
	public void requestPermissions(Activity activity, String[] permissions) {
		// The request code 154 must stay equal to the case in handlePermissionResult, or every
		// result will read as not granted.
		ActivityCompat.requestPermissions(activity, permissions, 154);
	}

	public boolean handlePermissionResult(int requestCode, @NonNull String[] permissions,
	                                      @NonNull int[] grantResults) {

		boolean verify = false;

		// Any request code other than 154 falls through and returns false.
		switch (requestCode) {
			case 154:
				verify = grantResults.length > 0;
				// True only if no result is denied; an empty grantResults array yields false.
				for (int result : grantResults) {
					if (result == PackageManager.PERMISSION_DENIED) {
						verify = false;
						break;
					}
				}
				break;
		}

		return verify;
	}

	/**
	 * Request the camera and storage permissions
	 */
	public void requestCameraPermission(Activity activity) {
		// Camera is asked together with storage only when camera is missing; if camera is already
		// granted, storage is not requested here even if it is missing.
		if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
			requestPermissions(activity, new String[] {
					Manifest.permission.CAMERA,
					Manifest.permission.WRITE_EXTERNAL_STORAGE
			});
	}
}
