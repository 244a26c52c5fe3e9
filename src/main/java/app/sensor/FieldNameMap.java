/*
 * Associates two DelayedSource values with the string names used for them; the table is filled
 * once in the static initializer and published read-only, so lookups of any other source yield
 * null.
 */
package app.sensor;

import com.gallevo.sdk.detection.DelayedSource;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FieldNameMap {
    public static final Map<DelayedSource, String> FIELD_NAMES;

    static {
        Map<DelayedSource, String> fields = new HashMap<>();
        fields.put(DelayedSource.LocationManager, "locationManager");
        fields.put(DelayedSource.CollisionCallbackDelay, "CollisionCallbackDelay");
        FIELD_NAMES = Collections.unmodifiableMap(fields);
    }
}
