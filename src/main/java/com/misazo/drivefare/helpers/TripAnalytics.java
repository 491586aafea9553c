/*
 * Sends Answers custom events for cancelled and accepted trips, each carrying the given type as
 * its single attribute.
 */
package com.misazo.drivefare.helpers;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

public class TripAnalytics {

  public void trackCancelledTrip(String cancelType) {
    Answers.getInstance().logCustom(new CustomEvent("Cancelled Trips")
        .putCustomAttribute("Cancel Type", cancelType));
  }

  public void trackAcceptedTrip(String acceptedType) {
    Answers.getInstance().logCustom(new CustomEvent("Accepted Trips")
        .putCustomAttribute("Accepted Type", acceptedType));
  }
}
