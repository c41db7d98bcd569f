/*
 * Turns accelerometer readings into a coarse portrait/landscape state and a tilt angle. start()
 * registers an accelerometer listener and stop() removes it. Each event stores the X acceleration
 * and, when the state flips, updates the orientation and notifies every registered
 * OrientationListener. getRotationDegrees works only from the last X value, so it can disagree
 * with getOrientation.
 */
package com.zenberel.delivery.ui.camera;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.zenberel.utils.ListenerRegistry;

public class OrientationSensor {
  public static enum Orientation {
    PORTRAIT,
    LANDSCAPE;
  }
  
  public interface OrientationListener {
    void onOrientationChanged(Orientation orientation);
  }
  
  private final ListenerRegistry<OrientationListener> listeners = new ListenerRegistry<OrientationListener>();
  private OrientationSensor.Orientation orientation = Orientation.PORTRAIT;
  private float accelerationX = 0f;

  private final SensorManager sensorManager;
  private final SensorEventListener sensorListener;

  public OrientationSensor(Context context) {
    sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    sensorListener = new SensorEventListener() {
      
      @Override
      public void onSensorChanged(SensorEvent event) {
        // Stored on every event, before the orientation test, so getRotationDegrees always uses
        // the latest reading.
        accelerationX = event.values[0];
        
        // Device is held sideways when gravity acts mostly along the X axis
        if ((event.values[1] < 4.5 && event.values[1] > -4.5) && Math.abs(event.values[0]) > 3.0f) {
          // Example: X = 8.0 and Y = 2.0 pass both tests and switch portrait to landscape.
          // Listeners hear only actual changes, not every event.
          if (getOrientation() == Orientation.PORTRAIT) {
            setOrientation(Orientation.LANDSCAPE);
          }
        } else {
          // Example: Y = 5.0 falls outside the -4.5 to 4.5 band, so even with X = 8.0 the state
          // returns to portrait.
          if (getOrientation() == Orientation.LANDSCAPE) {
            setOrientation(Orientation.PORTRAIT);
          }
        }
      }
      
      @Override
      public void onAccuracyChanged(Sensor sensor, int accuracy) {
      }
    };
  }
  
  /**
   * The field is updated before notifying, so a listener that calls getOrientation sees the new
   * value.
   */
  private void setOrientation(Orientation newOrientation) {
    this.orientation = newOrientation;
    for (OrientationListener listener: listeners.getListeners()) {
      listener.onOrientationChanged(newOrientation);
    }
  }
  
  public float getAccelerationX() {
    return accelerationX;
  }

  public Orientation getOrientation() {
    return orientation;
  }

  public ListenerRegistry<OrientationListener> getListeners() {
    return listeners;
  }  

  /**
   * Example: X = 5.0 gives 90, X = -5.0 gives -90, and X = 2.0 gives 0. The 3.0 cutoff matches the
   * landscape X threshold, but Y is ignored here.
   */
  public int getRotationDegrees() {
    if (Math.abs(accelerationX) < 3.0f) {
      return 0;
    }

    if (accelerationX > 0) {
      return 90;
    } else {
      return -90;
    }
  }

  public void stop() {
    sensorManager.unregisterListener(sensorListener);
  }

  public void start() {
    sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
        SensorManager.SENSOR_DELAY_NORMAL);
  }
}
