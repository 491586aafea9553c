/*
 * Trip-mode map contract covering the driver marker and heading, pickup and destination icons, and
 * trip info that decides the target. It also covers camera following and recentering, map bounds,
 * and arrival and departure checks measured against that target.
 */
package com.misazo.drivefare.screens.map.contract;

import android.location.Location;

import com.misazo.dataservice.dataObjects.trip.tripInfo.TripInfo;
import com.misazo.sharedcomponents.interfaces.IMapObject;
import com.google.android.gms.maps.model.LatLngBounds;

public interface TripMapView {
  void setDriverIcon(IMapObject object);
  void updateDriverLocation(Location location);
  void setDriverBearing(float bearing);
  void setPickupIcon(IMapObject object);
  void clearTripMarker();
  boolean isArrivedAtTarget(Location location);
  boolean hasDepartedTarget(Location location);
  void setDestinationIcon(IMapObject object);
  void setTripInfo(TripInfo tripInfo);
  void setFollowCamera(boolean follow);
  void recenterCamera(Location lastLocation);
  void onStart();
  void onStop();
  boolean isMapReady();
  LatLngBounds getMapBounds();
}
