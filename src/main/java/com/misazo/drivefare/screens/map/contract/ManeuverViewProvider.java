/*
 * Supplies the maneuver view; TripMapPresenter asks for it anew on each use.
 */
package com.misazo.drivefare.screens.map.contract;

public interface ManeuverViewProvider {
  ManeuverView getManeuverView();
}
