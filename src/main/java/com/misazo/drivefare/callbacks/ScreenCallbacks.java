/*
 * Paired notifications a screen receives when it becomes visible and when it is hidden.
 */
package com.misazo.drivefare.callbacks;

public interface ScreenCallbacks {
  void onScreenShown();

  void onScreenHidden();
}
