/*
 * Initializes the SDK manager and then starts the CollisionManager singleton with the same
 * context, in that order.
 */
package app.sensor;

import android.content.Context;

import app.collision.CollisionManager;
import app.util.SdkUtil;

public final class StartupTask implements Runnable {
    public final Context context;

    public StartupTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        SdkUtil.initSdkManager(this.context);
        CollisionManager.getInstance().start(this.context);
    }
}
