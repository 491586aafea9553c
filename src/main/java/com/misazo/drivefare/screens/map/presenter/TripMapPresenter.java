/*
 * Drives the map during a trip. setTripInfo picks the target from the trip status, places its
 * marker, fills the maneuver view and requests a route, which is drawn when the response arrives.
 * Fixes move the driver marker, taking the heading from the fix when it has one and otherwise from
 * setDriverBearing. isArrivedAtTarget and hasDepartedTarget share the previous fix and a
 * pending-arrival flag, so a departure is reported only after an arrival. Camera following is
 * turned off by a drag and turned back on by recenterCamera or by an in-progress trip without a
 * destination.
 */
package com.misazo.drivefare.screens.map.presenter;

import android.content.Context;
import android.location.Location;
import android.view.MotionEvent;
import android.view.View;

import com.misazo.dataservice.dataObjects.googleObjects.GoogleDirection;
import com.misazo.dataservice.dataObjects.trip.tripInfo.TripInfo;
import com.misazo.dataservice.dataObjects.trip.tripInfo.TripStatus;
import com.misazo.dataservice.services.GoogleDirectionService;
import com.misazo.drivefare.CustomView.DragFrameLayout;
import com.misazo.drivefare.R;
import com.misazo.drivefare.fragments.MapFragment;
import com.misazo.drivefare.models.Maneuver;
import com.misazo.drivefare.screens.map.contract.ManeuverViewProvider;
import com.misazo.drivefare.screens.map.contract.TripMapView;
import com.misazo.gpsservice.GPSManager;
import com.misazo.sharedcomponents.interfaces.IMapObject;
import com.misazo.sharedcomponents.utilities.GoogleMapHelper;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import rx.Observer;

/**
 * Presenter for the map during a trip.
 */
public class TripMapPresenter implements TripMapView, OnMapReadyCallback {

  private GoogleMapHelper mapHelper;
  private GoogleMap googleMap;

  private Float bearing;
  /**
   * The previous fix, read only by isArrivedAtTarget for its speed; the local variables with the
   * same name in other methods come from GPSManager instead.
   */
  private Location lastLocation;
  private boolean followCamera = false;
  private boolean arrivalPending = false;
  /**
   * True while the latest fix carried a bearing; setDriverBearing is ignored meanwhile, so sensor
   * headings do not override the GPS heading.
   */
  private boolean bearingFromLocation = false;
  private Context context;
  private ManeuverViewProvider maneuverProvider;
  private IMapObject destinationIcon;
  private IMapObject pickupIcon;
  private Marker tripMarker;
  private View.OnClickListener tripClickListener;
  private TripInfo tripInfo;

  private Marker driverMarker;
  private Polyline routeLine;

  public TripMapPresenter(Context context, MapFragment mapFragment,
                          ManeuverViewProvider maneuverProvider,
                          View.OnClickListener tripClickListener) {
    this.context = context;
    this.maneuverProvider = maneuverProvider;
    this.tripClickListener = tripClickListener;
    mapHelper = new GoogleMapHelper(context);
    mapFragment.registerMapCallback(this);

    mapFragment.setDragListener(new DragFrameLayout.TouchListener() {
      @Override
      public void onDispatchTouch(MotionEvent event) {
        followCamera = false;
      }
    });
  }

  @Override
  public void setDriverIcon(IMapObject driverIcon) {
    mapHelper.setDriverIcon(driverIcon);
  }

  @Override
  public void setFollowCamera(boolean follow) {
    followCamera = follow;
  }


  @Override
  public void setDriverBearing(float bearing) {
    if (!bearingFromLocation) {
      this.bearing = bearing;

      Location lastLocation = GPSManager.getInstance().getLastLocation();
      if (driverMarker != null && lastLocation != null) {
        mapHelper.updateDriverOverlay(driverMarker, lastLocation, this.bearing);
      }
    }
  }

  @Override
  public void updateDriverLocation(Location location) {
    if (isMapReady() && location != null) {
      if (driverMarker != null) {
        if (followCamera) {
          mapHelper.animateCamera(googleMap, location);
        }

        // A fix bearing of 0 counts as absent, and the stored bearing, from an earlier fix or from
        // setDriverBearing, is used for the marker.
        if (location.getBearing() > 0) {
          bearing = location.getBearing();
          bearingFromLocation = true;
        } else {
          bearingFromLocation = false;
        }
        mapHelper.updateDriverOverlay(driverMarker, location, bearing);
      } else {
        driverMarker = mapHelper.getDriverIcon(googleMap, location, null);
        mapHelper.moveCamera(googleMap, location);
      }
    }
  }

  @Override
  public void setPickupIcon(IMapObject icon) {
    pickupIcon = icon;
  }

  @Override
  public void clearTripMarker() {
    if (tripMarker != null) {
      tripMarker.remove();
    }
  }


  @Override
  public void setDestinationIcon(IMapObject destinationIcon) {
    this.destinationIcon = destinationIcon;
  }

  @Override
  public void setTripInfo(TripInfo tripInfo) {
    this.tripInfo = tripInfo;

    // The old route and marker go first, so moving from pickup to destination leaves only the new
    // target on the map.
    clearRouteAndMarker();
    switch (tripInfo.getTripStatus()) {
      case TripStatus.EN_ROUTE:
        tripMarker = mapHelper.addMarker(googleMap, tripInfo.getPickupLocation().getLocation(),
          pickupIcon.getIcon(context));

        maneuverProvider.getManeuverView().showManeuver(
          new Maneuver(getManeuverAddress(), pickupIcon.getIcon(context)));
        // Only the in-progress maneuver gets the trip click listener; every other status clears
        // it.
        maneuverProvider.getManeuverView().setClickListener(null);


        break;
      case TripStatus.IN_PROGRESS:
        if (tripInfo.getDestinationLocation() != null) {
          tripMarker = mapHelper.addMarker(googleMap, tripInfo.getDestinationLocation().getLocation(),
            destinationIcon.getIcon(context));
          // With a destination, the camera is left for the route preview. Without one there is no
          // target and no route, so the camera follows the driver instead.
          followCamera = false;
        } else {
          followCamera = true;
        }

        maneuverProvider.getManeuverView().showManeuver(new Maneuver(getManeuverAddress(), destinationIcon.getIcon(context)));
        maneuverProvider.getManeuverView().setClickListener(tripClickListener);
        break;
      default:
        maneuverProvider.getManeuverView().setClickListener(null);
        // Returning here skips fetchRoute, so any other status shows no marker and no route,
        // although the previous ones were still removed.
        return;
    }

    fetchRoute();
  }

  /**
   * The route runs from the last GPS fix, and nothing is requested without a fix or a target. The
   * response arrives later and is drawn on whatever map and fields exist at that time.
   */
  public void fetchRoute() {
    Location lastLocation = GPSManager.getInstance().getLastLocation();
    Location target = getTargetLocation();
    if (lastLocation != null && target != null) {
      GoogleDirectionService service = new GoogleDirectionService();
      service.getDirection(lastLocation, target).subscribe(new Observer() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onNext(Object object) {
          drawDirection((GoogleDirection) object);
        }

        public void drawDirection(GoogleDirection googleDirection) {
          // Keeping the polyline lets clearRouteAndMarker remove it on the next status change.
          routeLine = mapHelper.drawRoute(googleMap, googleDirection.getRouteLine());
          mapHelper.previewRoute(googleMap, googleDirection.getBounds());
        }
      });
    }
  }

  public void clearRouteAndMarker() {
    if (routeLine != null) {
      routeLine.remove();
    }

    if (tripMarker != null) {
      tripMarker.remove();
    }
  }

  @Override
  public void recenterCamera(Location lastLocation) {
    if (lastLocation != null) {
      followCamera = true;
      mapHelper.animateCamera(googleMap, lastLocation);
    }
  }

  @Override
  public void onStart() {

  }

  @Override
  public void onStop() {

  }

  public boolean isMapReady() {
    return googleMap != null;
  }


  @Override
  public boolean isArrivedAtTarget(Location currentLocation) {
    Location targetLocation = getTargetLocation();
    boolean arrived = false;
    // Arrival needs a target, this fix and a previous one, a distance of 30 m or less, and the two
    // fixes not both faster than 1 m/s. Example: speeds of 0.4 and 3.2 at 25 m count as arrived,
    // while 2.0 and 1.5 at 10 m do not. The first call after construction never arrives, because
    // there is no previous fix yet.
    if (targetLocation != null && currentLocation != null && lastLocation != null &&
      (!(currentLocation.getSpeed() > 1 && lastLocation.getSpeed() > 1)) &&
      currentLocation.distanceTo(targetLocation) <= 30) {
      arrived = true;
    }
    // This fix is the previous one for the next check, and an arrival is what a departure follows.
    lastLocation = currentLocation;
    arrivalPending = arrivalPending || arrived;

    return arrived;
  }

  /**
   * A reported departure clears the pending flag, so it is reported at most once per arrival.
   * Departure needs a distance of more than 76 m from the target.
   */
  @Override
  public boolean hasDepartedTarget(Location currentLocation) {
    boolean hasDeparted = false;
    Location targetLocation = getTargetLocation();
    if (targetLocation != null && currentLocation != null) {
      float distance = currentLocation.distanceTo(targetLocation);
      // The gap between 30 m and 76 m keeps a fix wobbling near one threshold from flipping
      // states. Example: after an arrival, 60 m gives false, and 80 m gives true once.
      if (distance > 76.0f && arrivalPending) {
        arrivalPending = false;
        hasDeparted = true;
      }
    }
    return hasDeparted;
  }


  @Override
  public LatLngBounds getMapBounds() {
    return mapHelper.getLatLngBoundsFromMap(googleMap);
  }

  @Override
  public void onMapReady(GoogleMap googleMap) {
    this.googleMap = googleMap;
    this.googleMap.getUiSettings().setMapToolbarEnabled(false);
  }

  /**
   * Accepted and en route trips aim at the pickup, and in-progress trips at the destination when
   * one is set. Any other case gives null, which disables arrival, departure and route fetching.
   */
  private Location getTargetLocation() {
    Location targetLocation = null;

    if (tripInfo != null) {
      switch (tripInfo.getTripStatus()) {
        case TripStatus.ACCEPTED:
        case TripStatus.EN_ROUTE:
          targetLocation = tripInfo.getPickupLocation().getLocation();
          break;
        case TripStatus.IN_PROGRESS:
          if (tripInfo.getDestinationLocation() != null) {
            targetLocation = tripInfo.getDestinationLocation().getLocation();
          }
          break;
      }
    }
    return targetLocation;
  }

  private String getManeuverAddress() {
    String maneuverAddress;

    if (tripInfo.getTripStatus() == TripStatus.IN_PROGRESS) {
      if (tripInfo.getDestinationLocation() == null) {
        // A stock string is shown as it is, without splitting.
        return context.getString(R.string.no_destination);
      }
      maneuverAddress = tripInfo.getDestinationLocation().getAddress();

    } else {
      maneuverAddress = tripInfo.getPickupLocation().getAddress();
    }

    // Keeps the first two comma-separated parts, so "Main St,Springfield,IL" becomes "Main St,
    // Springfield"; an address without a comma is kept whole.
    String[] maneuverAddressSplit = maneuverAddress.split(",");
    if (maneuverAddressSplit.length > 1) {
      maneuverAddress = maneuverAddressSplit[0] + ", " + maneuverAddressSplit[1];
    } else {
      maneuverAddress = maneuverAddressSplit[0];
    }
    return maneuverAddress;
  }

}
