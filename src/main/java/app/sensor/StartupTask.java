package app.sensor;

import android.content.Context;

import app.collision.CollisionManager;
import com.gallevo.sdk.utilities.GallevoUtil;

public final class StartupTask implements Runnable {
    public final Context context;

    public StartupTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        GallevoUtil.initSdkManager(this.context);
        CollisionManager.getInstance().start(this.context);
    }
}
