/*
 * Reports a single feature flag; isEnabled returns false on every call.
 */
package com.misazo.drivefare.helpers;

public class FeatureToggle {

  public boolean isEnabled() {
    return false;
  }
}
