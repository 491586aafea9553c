/*
 * Supplies a map icon bitmap, its resource ID, and whether it is recycled.
 */
package com.misazo.sharedcomponents.interfaces;

import android.content.Context;
import android.graphics.Bitmap;

public interface IMapObject {

    Bitmap getIcon(Context context);
    int getIconID();
    boolean isRecycled();
}
