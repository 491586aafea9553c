/*
 * Fragment handler that empties the whole back stack of the given manager when its fragment is a
 * DriverMapFragment or a MapNavigationFragment.
 */
package com.misazo.drivefare.screenhandling;

import android.support.v4.app.FragmentManager;

import com.misazo.drivefare.screens.map.fragments.DriverMapFragment;
import com.misazo.drivefare.screens.map.fragments.MapNavigationFragment;
import com.misazo.sharedcomponents.handler.FragmentHandler;

public class DrawerFragmentHandler extends FragmentHandler {
  public DrawerFragmentHandler(DrawerFragmentBuilder builder) {
    super(builder);
  }

  @Override
  protected void checkIfStartingFragment(FragmentManager fm) {

    if (fragment instanceof DriverMapFragment || fragment instanceof MapNavigationFragment) {
      // A destroyed manager is skipped. Each immediate pop removes the top entry at once, so the
      // count falls on every pass.
      if (!fm.isDestroyed()) {
        // The loop runs until the count reaches zero. An exception is printed and the loop
        // stops.
        while (fm.getBackStackEntryCount() != 0) {
          try {
            fm.popBackStackImmediate();
          } catch (Exception e) {
            e.printStackTrace();
            break;
          }
        }
      }
    }
  }
}
