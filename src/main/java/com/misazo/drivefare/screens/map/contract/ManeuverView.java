/*
 * Contract for showing one maneuver and for setting or clearing, with null, its click handler.
 */
package com.misazo.drivefare.screens.map.contract;

import android.view.View;

import com.misazo.drivefare.models.Maneuver;

public interface ManeuverView {
  void showManeuver(Maneuver maneuver);
  void setClickListener(View.OnClickListener clickListener);
}
