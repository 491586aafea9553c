/*
 * Opens turn-by-turn navigation to a location in the app the user chose in preferences. The stored
 * mode is matched, ignoring case, against two localised labels. One path targets the Google Maps
 * package with a google.navigation URI; the other gathers every app that handles a waze URI and
 * offers them directly or through a chooser. Either path starts the activity itself and returns
 * the launched intent, or returns null when nothing could handle it.
 */
package com.misazo.drivefare.helpers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.net.Uri;
import android.os.Parcelable;

import com.misazo.drivefare.R;

import java.util.ArrayList;
import java.util.List;

public class NavigationIntentFactory {

  private final String wazeLabel;
  private final String googleMapLabel;
  private Context context;

  public NavigationIntentFactory(Context context) {
    this.context = context;
    googleMapLabel = context.getString(R.string.google_map);
    wazeLabel = context.getString(R.string.waze);
  }

  public Intent buildNavigationIntent(Location from) {
    String navigationMode = AppPreferences.getInstance().getNavigationMode();

    // A mode that matches neither label returns null without launching anything.
    if (navigationMode.equalsIgnoreCase(googleMapLabel)) {
      return buildGoogleMapsIntent(formatCoordinates(from));
    } else if (navigationMode.equalsIgnoreCase(wazeLabel)) {
      return buildWazeIntent(formatCoordinates(from));
    }
    return null;
  }

  private Intent buildGoogleMapsIntent(String coords) {
    return buildMapsIntent(googleNavUri(coords));
  }

  private Intent buildWazeIntent(String coords) {
    Uri wazeNav = wazeUri(coords);
    return chooseNavigationApp(wazeNav);
  }

  private String formatCoordinates(Location from) {
    // Latitude comes first, so 32.1 and 34.8 give "32.1,34.8".
    return from.getLatitude() + "," + from.getLongitude();
  }

  private Uri googleNavUri(String s) {
    return Uri.parse(String.format("google.navigation:q=%s", s));
  }

  private Uri wazeUri(String s) {
    return Uri.parse(String.format("waze://?ll=%s&navigate=yes", s));
  }

  private Intent buildMapsIntent(Uri uri) {
    Intent mapsIntent = new Intent(Intent.ACTION_VIEW, uri);
    // With the package set, resolveActivity succeeds only if that maps app is installed.
    mapsIntent.setPackage("com.google.android.apps.maps");
    return startIfResolvable(mapsIntent);
  }

  private Intent startIfResolvable(Intent mapsIntent) {
    PackageManager packageManager = context.getPackageManager();
    if (mapsIntent.resolveActivity(packageManager) != null) {
      context.startActivity(mapsIntent);
    } else {
      mapsIntent = null;
    }
    return mapsIntent;
  }

  private Intent chooseNavigationApp(Uri... targets) {
    List<Intent> targetedShareIntents = new ArrayList<>();

    for (Uri target : targets) {
      Intent targetedShare = new Intent(Intent.ACTION_VIEW, target);
      List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(targetedShare, 0);

      // Each handling activity becomes its own explicit intent so the chooser can list it.
      for (ResolveInfo resolveInfo : resInfo) {
        Intent intent = new Intent(targetedShare);
        intent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
        targetedShareIntents.add(intent);
      }
    }

    if (targetedShareIntents.size() == 0) {
      return null;
    }

    Intent chosenIntent;
    if (targetedShareIntents.size() == 1) {
      chosenIntent = targetedShareIntents.get(0);
    } else {
      // With three handlers A, B and C, C becomes the chooser's target and A and B are added as
      // initial intents. Removing C first keeps it from being listed twice.
      chosenIntent = Intent.createChooser(targetedShareIntents.remove(targetedShareIntents.size() - 1), context.getString(R.string.select_navigation));
      chosenIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
    }
    return startIfResolvable(chosenIntent);
  }

}
