/*
 * Receives compass headings as a float, in degrees when sent by CompassSensorListener.
 */
package com.misazo.drivefare.callbacks;

public interface HeadingListener {
  void onHeadingChanged(float heading);
}
