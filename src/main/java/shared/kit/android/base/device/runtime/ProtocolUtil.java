package shared.kit.android.base.device.runtime;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dallenia.safepath.family.core.data.model.App;

import java.util.ArrayList;
import java.util.List;

/** The applications installed on this device. */
public final class ProtocolUtil {

    private ProtocolUtil() {
    }

    public static List<App> getInstalledApps(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<App> apps = new ArrayList<>();
        for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
            App app = new App();
            app.packageItemInfo = info;
            app.packageName = info.packageName;
            app.name = String.valueOf(info.loadLabel(packageManager));
            apps.add(app);
        }
        return apps;
    }
}
