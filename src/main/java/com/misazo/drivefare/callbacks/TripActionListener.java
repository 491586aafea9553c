/*
 * Contract for the host of trip handling: showing a request, tying a status listener to a trip,
 * reacting to start, arrival and end, and loading state.
 */
package com.misazo.drivefare.callbacks;

import com.misazo.dataservice.dataObjects.trip.tripInfo.TripInfo;

public interface TripActionListener {
  void showTripRequest(TripInfo tripInfo);

  void attachTripListener(TripInfo tripInfo, TripStatusListener listener);

  void onTripStarted(TripInfo tripInfo);

  void onTripEnded(TripInfo tripInfo);

  void onTripArrived(TripInfo tripInfo);

  void setLoading(boolean isLoading);

  boolean isTripActive();
}
