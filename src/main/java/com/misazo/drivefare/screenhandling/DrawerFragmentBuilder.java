/*
 * Fragment builder whose chained setters keep the DrawerFragmentBuilder type and whose factory
 * hook produces a DrawerFragmentHandler built from this builder.
 */
package com.misazo.drivefare.screenhandling;

import android.support.v4.app.Fragment;

import com.misazo.sharedcomponents.handler.FragmentBuilder;
import com.misazo.sharedcomponents.handler.FragmentHandler;

public class DrawerFragmentBuilder extends FragmentBuilder {
  public DrawerFragmentBuilder(Fragment fragment) {
    super(fragment);
  }

  @Override
  public DrawerFragmentBuilder addToBackStack(boolean val) {
    super.addToBackStack(val);
    return this;
  }

  @Override
  public DrawerFragmentBuilder removeFragment(Class clazz) {
    super.removeFragment(clazz);
    return this;
  }

  @Override
  protected FragmentHandler getNewInstance() {
    return new DrawerFragmentHandler(this);
  }
}
