/*
 * Creates one AnalyticsTracker implementation named in the manifest meta-data and stores it in the
 * static provider field. init builds the holder once, using the application context. The
 * constructor must run on the main thread. It turns any package lookup or reflection failure into
 * an IllegalStateException after logging it.
 */
package lib.location.map.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Log;

public final class MapProviderHolder {


    public static AnalyticsTracker provider;
    public static MapProviderHolder instance;

    public MapProviderHolder(Context context, SharedPreferences prefs) {

        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("MapProvider can only be created on the main thread.");
        } else {
            try {
                // Instantiates the provider class named in the manifest meta-data.
                ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                String className = ai.metaData != null ? ai.metaData.getString("map_provider_implementation_class") : null;
                // If the meta-data key is absent, provider is left unchanged and no error is
                // raised.
                if (className != null) {
                    // The class needs a constructor taking a Context and a SharedPreferences, in
                    // that order.
                    provider = (AnalyticsTracker) Class.forName(className).getDeclaredConstructor(Context.class, SharedPreferences.class).newInstance(context, prefs);
                }
            } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
                Log.e("j", e.toString());
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Synchronized so that concurrent first calls create only one holder; later calls ignore their
     * arguments, including different preferences.
     */
    public synchronized static void init(Context context, SharedPreferences prefs) {
        if (instance == null) {
            instance = new MapProviderHolder(context.getApplicationContext(), prefs);
        }
    }
}
