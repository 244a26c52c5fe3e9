/*
 * Records which device sensors exist as a map from sensor name to a small property map whose
 * "available" entry holds a Boolean. detect fills it from SensorManager and the package manager,
 * setAvailability is the one writer, and the has and isAvailable methods read the flags back. The
 * accelerometer entry also carries its maximum range as text.
 */
package app.sdk.data;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SensorAvailability {

    /**
     * Sensor name to properties; each value map stored through setAvailability always contains
     * "available".
     */
    public Map<String, Map<String, Object>> availability;

    public SensorAvailability() {
        availability = new HashMap<>();
    }

    /**
     * Detects the sensor availability using the given context.
     */
    public static SensorAvailability detect(Context context) {
        SensorAvailability sensorAvailability = new SensorAvailability();
        SensorManager sensorManager = (SensorManager)
                context.getSystemService(Context.SENSOR_SERVICE);

        // Only the accelerometer stores an extra field, its maximum range.
        Sensor s = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (s != null) {
            double maxRange = s.getMaximumRange();

            Map<String, String> extraParameters = new HashMap<>();
            // Up to four fraction digits with a dot separator whatever the device locale, e.g.
            // 19.61330032 formats as "19.6133" and 16.0 as "16".
            DecimalFormat decimalFormat = new DecimalFormat("#.####",
                    new DecimalFormatSymbols(Locale.US));

            extraParameters.put("maxRange", decimalFormat.format(maxRange));
            sensorAvailability.setAvailability("accelerometer", true, extraParameters);
        } else {
            sensorAvailability.setAvailability("accelerometer", false, null);
        }

        sensorAvailability.setAvailability("magnetometer",
                sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null, null);
        sensorAvailability.setAvailability("gravity",
                sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY) != null, null);
        sensorAvailability.setAvailability("gyroscope",
                sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null, null);
        sensorAvailability.setAvailability("proximity",
                sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY) != null, null);
        // GPS is judged from the declared system feature, not from a sensor lookup.
        sensorAvailability.setAvailability("gps", context.getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS), null);

        return sensorAvailability;
    }

    public boolean hasGps() {
        return isAvailable("gps");
    }

    public boolean hasGyroscope() {
        return isAvailable("gyroscope");
    }

    @Override
    public int hashCode() {
        return availability.hashCode();
    }

    public boolean hasAccelerometer() {
        return isAvailable("accelerometer");
    }

    /**
     * Unboxes the stored flag, so the key must already have been recorded by setAvailability;
     * hasSensor is the lenient form.
     */
    public final boolean isAvailable(String key) {
        return (Boolean) availability.get(key).get("available");
    }

    public final void setAvailability(String sensorName, boolean available,
                                      Map<String, String> extraParameters) {
        // A fresh map per call, so calling again for the same name replaces the whole entry,
        // extras included.
        Map<String, Object> sensorAvailability = new HashMap<>();
        sensorAvailability.put("available", available);

        // Extras are optional; null adds nothing beyond the flag.
        if (extraParameters != null) {
            for (Map.Entry<String, String> entry : extraParameters.entrySet()) {
                sensorAvailability.put(entry.getKey(), entry.getValue());
            }
        }
        availability.put(sensorName, sensorAvailability);
    }

    /** Any named sensor: true when it was recorded as present. */
    public boolean hasSensor(String name) {
        Map<String, Object> entry = availability.get(name);
        // False for an unrecorded name and for any flag that is not Boolean.TRUE, so it never
        // throws on missing keys.
        return entry != null && Boolean.TRUE.equals(entry.get("available"));
    }

    /** GPS and an accelerometer: what every driving event needs. */
    public boolean hasBasicSensors() {
        return hasSensor("gps") && hasSensor("accelerometer");
    }

    /** Turns are read from the gyroscope. */
    public boolean hasTurnSensors() {
        return hasSensor("gyroscope");
    }

    /** Telling a mounted phone needs gravity and the gyroscope. */
    public boolean hasMountSensors() {
        return hasSensor("gravity") && hasSensor("gyroscope");
    }
}
