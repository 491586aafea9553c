/*
 * Map marker whose icon comes from a vehicle type's image, loaded eagerly in either constructor.
 */
package com.misazo.drivefare.mapobjects.markers;

import android.content.Context;
import android.graphics.Bitmap;

import com.misazo.dataservice.dataObjects.Vehicle;
import com.misazo.dataservice.dataObjects.abstractObjects.AbsVehicleType;
import com.misazo.sharedcomponents.interfaces.IMapObject;
import com.misazo.sharedcomponents.utilities.BitmapUtility;

public class VehicleMapObject implements IMapObject {

  AbsVehicleType vehicleType;
  Bitmap icon;
  BitmapUtility bitmapUtility = new BitmapUtility();

  /**
   * Reads the vehicle type from the vehicle; getIconID later uses that same type.
   */
  public VehicleMapObject(Vehicle vehicle, Context context) {
    vehicleType = vehicle.getVehicleType();
    icon = bitmapUtility.getDriverIcon(vehicle.getVehicleType().getImageID(), context.getResources());
  }

  public VehicleMapObject(AbsVehicleType vehicleType, Context context) {
    this.vehicleType = vehicleType;
    icon = bitmapUtility.getDriverIcon(vehicleType.getImageID(), context.getResources());
  }

  @Override
  public int getIconID() {
    return vehicleType.getImageID();
  }

  private Bitmap loadIcon(Context context) {
    return bitmapUtility.getDriverIcon(getIconID(), context.getResources());
  }

  @Override
  public Bitmap getIcon(Context context) {
    // After the cached bitmap is recycled, a fresh icon is loaded but not stored, so every later
    // call loads again.
    return isRecycled() ? loadIcon(context) : icon;
  }

  @Override
  public boolean isRecycled() {
    return icon == null || icon.isRecycled();
  }
}
