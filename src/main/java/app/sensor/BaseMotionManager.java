/*
 * Base for sensor listeners whose subclasses supply onStart and onStop. start() and stop() call
 * those hooks only when the motionActive flag actually changes. Sensors are registered with the
 * shared handler from SensorHandlerHolder, so events arrive on its background thread.
 */
package app.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import app.util.SdkUtil;

public abstract class BaseMotionManager implements SensorEventListener {
    /**
     * Equals 1,000,000 (10^6), for converting seconds to the microsecond delays that
     * registerSensor takes.
     */
    public static final int MICROS_PER_SECOND = ((int) Math.pow(10.0d, 6.0d));
    public Context context;
    public Handler handler;
    public boolean motionActive;
    public SensorManager sensorManager;

    public abstract void onStart();

    public abstract void onStop();

    public BaseMotionManager(Context context) {
        // Keeps the application context rather than the context passed in, so the manager's
        // lifetime is not tied to the caller's.
        this.context = context.getApplicationContext();
        this.sensorManager = (SensorManager) context.getSystemService("sensor");
        this.handler = SensorHandlerHolder.handler;
    }

    public boolean hasSensor(int sensorType) {
        return this.sensorManager.getDefaultSensor(sensorType) != null;
    }

    public synchronized boolean isActive() {
        return this.motionActive;
    }

    public void start() {
        // onStart runs before the flag is set, so isActive() still reports false while onStart
        // executes.
        if (!isActive()) {
            onStart();
            this.motionActive = true;
            SdkUtil.logVerbose("BaseMotionManager", "start", getClass() + ":Started motion updates", new Object[0]);
        }
    }

    public void stop() {
        if (isActive()) {
            onStop();
            this.motionActive = false;
        }
    }

    public synchronized void unregisterSensor() {
        this.sensorManager.unregisterListener(this);
    }

    /**
     * Registers this listener for the default sensor of the given type, at a sampling delay in
     * microseconds, with callbacks delivered on the shared handler. The return value is the
     * framework's success result.
     */
    public synchronized boolean registerSensor(int sensorType, int microsDelay) {
        return this.sensorManager.registerListener(this, this.sensorManager.getDefaultSensor(sensorType), microsDelay, this.handler);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Returns true at the first NaN found; an empty array gives false.
     */
    public boolean hasNaN(float[] values) {
        for (float value : values) {
            if (Float.isNaN(value)) {
                return true;
            }
        }
        return false;
    }

    public Context getContext() {
        return this.context;
    }
}
