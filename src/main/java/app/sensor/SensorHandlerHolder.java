/*
 * Starts one background HandlerThread when the class is first loaded and exposes a CallbackHandler
 * on its looper for sensor callbacks.
 */
package app.sensor;

import android.os.Handler;
import android.os.HandlerThread;

import app.core.CallbackHandler;

public class SensorHandlerHolder {
    public static final Handler handler;

    static {
        HandlerThread sensorUpdateThread = new HandlerThread("ZDSensorUpdateHandler");
        sensorUpdateThread.start();
        handler = new CallbackHandler(sensorUpdateThread.getLooper());
    }
}
