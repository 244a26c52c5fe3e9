package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.sensor.CallbackRunnable;
import com.gallevo.sdk.utilities.GallevoUtil;

/**
 * Handler that dispatches a message only if a user is signed in and the message's arg1
 * matches the hash of that user's id. A CallbackRunnable callback is executed in any case.
 */
public final class CallbackHandler extends Handler {
    public CallbackHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void dispatchMessage(Message msg) {
        String userId = GallevoUtil.getCurrentUserId();
        if (userId != null && userId.hashCode() == msg.arg1) {
            super.dispatchMessage(msg);
        }
        Runnable callback = msg.getCallback();
        if (callback instanceof CallbackRunnable) {
            CallbackRunnable r = (CallbackRunnable) callback;
            r.execute();
        }
    }
}
