/*
 * Map marker using the destination drawable, loaded on first use and cached. A recycled bitmap is
 * reloaded and replaces the cached one on the next getIcon call.
 */
package com.misazo.drivefare.mapobjects.markers;

import android.content.Context;
import android.graphics.Bitmap;

import com.misazo.drivefare.R;
import com.misazo.sharedcomponents.interfaces.IMapObject;
import com.misazo.sharedcomponents.utilities.BitmapUtility;

public class DestinationMapObject implements IMapObject {

  BitmapUtility bitmapUtility = new BitmapUtility();
  Bitmap icon;

  @Override
  public int getIconID() {
    return R.drawable.destination;
  }

  @Override
  public Bitmap getIcon(Context context) {
    if (isRecycled()) {
      icon = bitmapUtility.getMapIcon(getIconID(), context.getResources());
    }
    return icon;
  }

  @Override
  public boolean isRecycled() {
    return icon == null || icon.isRecycled();
  }
}
