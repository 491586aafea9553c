/*
 * Queue-mode map contract covering the driver marker and heading, queue and non-matching zone
 * polygons, a queue count banner, recentering on the driver and lifecycle hooks; the zone draw
 * methods return whether anything was drawn.
 */
package com.misazo.drivefare.screens.map.contract;

import android.location.Location;

import com.misazo.sharedcomponents.interfaces.IMapObject;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public interface QueueMapView {
  void setDriverIcon(IMapObject object);
  void updateDriverLocation(Location location);
  void setDriverBearing(float bearing);
  boolean drawDriverQueueZones(List<List<LatLng>> zones);
  void showQueueText(Integer count, String message, Boolean animation);
  void recenterOnDriver();
  void onStart();
  boolean drawNonMatchingZones(List<List<LatLng>> nonQueuedZones);

  void onStop();

  void redrawZones();
}
