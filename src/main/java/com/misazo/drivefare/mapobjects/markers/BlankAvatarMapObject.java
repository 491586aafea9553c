/*
 * Map marker whose icon is a map icon made from a given bitmap. It falls back to the blank-avatar
 * drawable when no bitmap was given or the icon has been recycled. The fallback is loaded on every
 * call and not kept.
 */
package com.misazo.drivefare.mapobjects.markers;

import android.content.Context;
import android.graphics.Bitmap;

import com.misazo.drivefare.R;
import com.misazo.sharedcomponents.interfaces.IMapObject;
import com.misazo.sharedcomponents.utilities.BitmapUtility;

public class BlankAvatarMapObject implements IMapObject {

  BitmapUtility bitmapUtility = new BitmapUtility();
  Bitmap icon;

  public BlankAvatarMapObject() {
  }

  public BlankAvatarMapObject(Bitmap recycledRider) {
    icon = bitmapUtility.getMapIcon(recycledRider);
  }

  @Override
  public int getIconID() {
    return R.drawable.blank_avatar;
  }

  @Override
  public Bitmap getIcon(Context context) {
    return isRecycled() ? bitmapUtility.getMapIcon(getIconID(), context.getResources()) : icon;
  }

  @Override
  public boolean isRecycled() {
    return icon == null || icon.isRecycled();
  }
}
