/*
 * Reads a class name from the app's manifest meta-data and creates that class by reflection as the
 * DeviceStateCalculator. Failures to find the package or to reflect are logged, and null is
 * returned.
 */
package lib.location.geo.geocoding;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.lang.reflect.Constructor;

public class SdkFactory {

    // Instantiates the class named in the manifest meta-data; null on failure.
    public static DeviceStateCalculator create(Context context) {
        DeviceStateCalculator navigationService = null;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo
                    (context.getPackageName(), PackageManager.GET_META_DATA);
            String className = ai.metaData.getString("geocoding_implementation_class");
            Class<?> cls = Class.forName(className);
            // The named class needs a constructor taking only a Context; if it is missing or
            // cannot be called, the result stays null.
            Constructor<?> constructor = cls.getDeclaredConstructor(Context.class);
            navigationService = (DeviceStateCalculator) constructor.newInstance(context);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("b", e.toString());
        } catch (ReflectiveOperationException e) {
            Log.e("b", e.toString());
        }
        return navigationService;
    }

}
