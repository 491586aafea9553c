/*
 * Contract through which screens drive the host's chrome: toolbar visibility, navigation drawer,
 * back button, menu items, navigation icon and click handler, and a title given as a string
 * resource id.
 */
package com.misazo.drivefare.callbacks;

import android.view.View;

import com.misazo.drivefare.models.MenuItem;

public interface ToolbarController {
  void showToolbar();

  void hideToolbar();

  void setToolbarVisible(boolean visible);

  void setDrawerEnabled(boolean enabled);

  void hideBackButton();

  void showBackButton();

  void setMenuEnabled(boolean enabled);

  void showMenuItem(MenuItem menuItem);

  void setNavigationClickListener(View.OnClickListener clickListener);

  void setNavigationIconRes(int resId);

  void setTitle(int title);
}
