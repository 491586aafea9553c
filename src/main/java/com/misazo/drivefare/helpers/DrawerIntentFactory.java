/*
 * Builds an intent for DrawerActivity that, when started, clears the current task and makes that
 * activity its new root.
 */
package com.misazo.drivefare.helpers;

import android.content.Context;
import android.content.Intent;

import com.misazo.drivefare.activities.DrawerActivity;

public class DrawerIntentFactory {
  public Intent createDrawerIntent(Context context) {
    Intent intent = new Intent(context, DrawerActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
    );
    return intent;
  }
}
