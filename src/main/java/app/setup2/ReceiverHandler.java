/*
 * Creates, when the class loads, one started background thread and a CallbackHandler on its
 * looper, so every message posted through handler runs in order on that thread.
 */
package app.setup2;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import app.core.CallbackHandler;

/**
 * Handler running on its own thread for receiver callbacks.
 */
public class ReceiverHandler {

    public static final Handler handler;

    static {
        HandlerThread handlerThread = new HandlerThread("ZDBaseSetupReceiverHandler");
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        handler = new CallbackHandler(looper);
    }
}
