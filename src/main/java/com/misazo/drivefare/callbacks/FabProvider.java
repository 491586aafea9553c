/*
 * Lets a caller reach a host's floating action button without knowing the host type.
 */
package com.misazo.drivefare.callbacks;

import android.support.design.widget.FloatingActionButton;

public interface FabProvider {
  FloatingActionButton getFab();
}
