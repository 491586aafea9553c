/*
 * Drives the queue-mode map. It asks the fragment for the map, and until the map arrives it keeps
 * any zone lists it could not draw, replaying them from onMapReady. Driver fixes create the marker
 * on the first call and move it after that. The camera follows until a drag on the map stops it
 * and recenterOnDriver starts it again. The queue banner is looked up lazily in the host activity
 * and slides in only when the queue count changes.
 */
package com.misazo.drivefare.screens.map.presenter;

import android.content.Context;
import android.location.Location;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.misazo.drivefare.CustomView.DragFrameLayout;
import com.misazo.drivefare.R;
import com.misazo.drivefare.fragments.MapFragment;
import com.misazo.drivefare.screens.map.contract.QueueMapView;
import com.misazo.gpsservice.GPSManager;
import com.misazo.sharedcomponents.interfaces.IMapObject;
import com.misazo.sharedcomponents.utilities.GoogleMapHelper;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.List;
import java.util.Objects;

public class QueueMapPresenter implements QueueMapView, OnMapReadyCallback {
  private MapFragment screenHost;
  private GoogleMapHelper mapHelper;
  private GoogleMap googleMap;

  private Float bearing;
  /**
   * Any touch on the drag container clears this, and recenterOnDriver sets it again; while it is
   * false, fixes move the marker but not the camera.
   */
  private boolean followCamera = true;
  private TextView queueTextView;
  private Integer queueCount = 0;
  private Context context;
  /**
   * Holds only zone lists that could not be drawn yet; a successful draw sets the field back to
   * null, so redrawZones does not draw the same zones twice.
   */
  private List<List<LatLng>> queueZones = null;
  private List<List<LatLng>> nonMatchingZones = null;
  private Marker driverMarker;

  public QueueMapPresenter(Context context, MapFragment screenHost) {
    this.context = context;
    this.screenHost = screenHost;
    mapHelper = new GoogleMapHelper(context);
    this.screenHost.registerMapCallback(this);

    this.screenHost.setDragListener(new DragFrameLayout.TouchListener() {
      @Override
      public void onDispatchTouch(MotionEvent event) {
        followCamera = false;
      }
    });
  }

  /**
   * Returns false without drawing while the map is missing, which tells the caller to keep the
   * list for later.
   */
  private boolean drawQueueZone(List<LatLng> queueZone) {
    boolean result = false;
    if (googleMap != null) {
      mapHelper.drawDriverQueueZone(googleMap, queueZone);
      result = true;
    }

    return result;
  }

  private boolean drawNonMatchingZone(List<LatLng> nonQueuedZone) {
    boolean result = false;
    if (googleMap != null) {
      mapHelper.drawLocationNonMatchingZones(googleMap, nonQueuedZone);
      result = true;
    }

    return result;
  }

  @Override
  public boolean drawDriverQueueZones(List<List<LatLng>> queueZones) {
    boolean result = false;

    this.queueZones = queueZones;
    for (List<LatLng> queueZone : queueZones) {
      if (drawQueueZone(queueZone)) {
        result = true;
      }
    }

    // An empty list also stays stored, because result is still false when there is nothing to loop
    // over.
    if (result) {
      this.queueZones = null;
    }

    return result;
  }

  @Override
  public boolean drawNonMatchingZones(List<List<LatLng>> nonMatchingZones) {
    boolean result = false;

    this.nonMatchingZones = nonMatchingZones;
    for (List<LatLng> nonQueuedZone : this.nonMatchingZones) {
      if (drawNonMatchingZone(nonQueuedZone)) {
        result = true;
      }
    }

    if (result) {
      this.nonMatchingZones = null;
    }

    return result;
  }

  @Override
  public void showQueueText(Integer count, String message, Boolean animation) {
    // Before the map is ready the call is dropped, and queueCount is left unchanged.
    if (googleMap != null) {
      if (queueTextView == null) {
        queueTextView = (TextView) screenHost.getActivity().findViewById(R.id.queueTextView);
      }

      if (queueTextView != null) {
        if (animation) {
          // Example: animated calls with counts 3, 3 and 4 slide the banner in for 3, skip the
          // repeated 3 and slide again for 4.
          if (!Objects.equals(queueCount, count)) {
            queueCount = count;
            Animation animTransition = AnimationUtils.loadAnimation(context, R.anim.slide_down);

            queueTextView.setVisibility(View.VISIBLE);
            queueTextView.setText(message);
            queueTextView.startAnimation(animTransition);
          }
        } else {
          // Resetting to 0 lets the next animated call with any nonzero count animate again, even
          // if it shows the count from before the banner was hidden.
          queueCount = 0;
          queueTextView.setVisibility(View.GONE);
          queueTextView.setText(message);
        }
      }
    }
  }

  @Override
  public void setDriverIcon(IMapObject driverIcon) {
    mapHelper.setDriverIcon(driverIcon);
  }

  @Override
  public void updateDriverLocation(Location location) {
    // The first fix after the map is ready jumps the camera and creates the marker without a
    // bearing; later fixes move that marker.
    if (isMapReady() && location != null) {
      if (driverMarker != null) {
        if (followCamera) {
          mapHelper.animateCamera(googleMap, location);
        }

        mapHelper.updateDriverOverlay(driverMarker, location, null);
      } else {
        mapHelper.moveCamera(googleMap, location);
        driverMarker = mapHelper.getDriverIcon(googleMap, location, null);
      }
    }
  }

  @Override
  public void setDriverBearing(float bearing) {
    this.bearing = bearing;

    Location lastLocation = GPSManager.getInstance().getLastLocation();
    if (driverMarker != null && lastLocation != null) {
      Float newBearing = lastLocation.getBearing();
      // A zero bearing from the last fix counts as missing, so the heading passed in is used; any
      // nonzero fix bearing wins.
      if (newBearing == 0) {
        newBearing = this. bearing;
      }
      mapHelper.updateDriverOverlay(driverMarker, lastLocation, newBearing);
    }
  }

  @Override
  public void recenterOnDriver() {
    Location lastLocation = GPSManager.getInstance().getLastLocation();
    if (lastLocation != null) {
      followCamera = true;
      mapHelper.animateCamera(googleMap, lastLocation);
    }
  }

  public boolean isMapReady() {
    return googleMap != null;
  }

  @Override
  public void onStart() {

  }

  @Override
  public void onStop() {

  }

  @Override
  public void redrawZones() {
    if (nonMatchingZones != null && googleMap != null) {
      drawNonMatchingZones(nonMatchingZones);
    }

    if (queueZones != null) {
      drawDriverQueueZones(queueZones);
    }
  }

  @Override
  public void onMapReady(GoogleMap googleMap) {
    // Zones requested before this point get drawn here through redrawZones.
    this.googleMap = googleMap;
    this.googleMap.getUiSettings().setMapToolbarEnabled(false);

    redrawZones();
  }
}
