/*
 * Operations for ending a trip, clearing its route and state, and reading its trip info.
 */
package com.misazo.drivefare.screens.map.contract;

import com.misazo.dataservice.dataObjects.trip.tripInfo.TripInfo;

public interface TripSession {
  void finishTrip();
  void clearRoute();
  void clearTripState();
  TripInfo getTripInfo();
}
