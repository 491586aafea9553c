/*
 * Receives a trip when it is first requested and on each later update.
 */
package com.misazo.drivefare.callbacks;

import com.misazo.dataservice.dataObjects.trip.tripInfo.TripInfo;

public interface TripStatusListener {
  void onTripRequested(TripInfo tripInfo);

  void onTripUpdated(TripInfo tripInfo);
}
