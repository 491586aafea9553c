/*
 * Turns accelerometer and magnetometer readings into a compass heading. Each event is smoothed
 * into the stored array for its sensor. Once both arrays exist, a rotation matrix and orientation
 * are computed and the azimuth goes to the HeadingListener in degrees. Events arrive only between
 * register() and unregister().
 */
package com.misazo.drivefare.helpers;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.misazo.drivefare.callbacks.HeadingListener;

public class CompassSensorListener implements SensorEventListener {

  private HeadingListener listener;

  Sensor accelerometer;
  Sensor magnetometer;
  private SensorManager sensorManager;

  Float azimuth;
  float[] accelerometerValues;
  float[] magnetometerValues;

  public CompassSensorListener(SensorManager sensorManager, HeadingListener listener) {
    this.listener = listener;
    this.sensorManager = sensorManager;
    accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
  }

  public void register() {
    sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
    sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_GAME);
  }

  public void unregister() {
    sensorManager.unregisterListener(this);
  }

  @Override
  public void onSensorChanged(SensorEvent event) {
    if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
      // The values are cloned because the first reading is stored as-is and later filtered in
      // place.
      accelerometerValues = lowPassFilter(event.values.clone(), accelerometerValues);
    }
    if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
      magnetometerValues = lowPassFilter(event.values.clone(), magnetometerValues);
    }
    if (accelerometerValues != null && magnetometerValues != null) {
      float R[] = new float[9];
      float I[] = new float[9];
      boolean success = SensorManager.getRotationMatrix(R, I, accelerometerValues, magnetometerValues);

      if (success) {
        float orientation[] = new float[3];
        SensorManager.getOrientation(R, orientation);
        azimuth = orientation[0];
        // The azimuth is in radians from -π to π, so 1.5708 is sent as about 90 degrees.
        listener.onHeadingChanged((float) Math.toDegrees(azimuth));

      }
    }
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {
  }

  /**
   * Smooths with a factor of 0.1, so a stored 10 and a new 20 give 11. A null output means there
   * is no earlier reading, and the input is returned. Otherwise output is updated in place.
   */
  protected float[] lowPassFilter(float[] input, float[] output) {

    float ALPHA = 0.1f;
    if (output == null) return input;

    for (int i = 0; i < input.length; i++) output[i] += ALPHA * (input[i] - output[i]);
    return output;
  }
}
