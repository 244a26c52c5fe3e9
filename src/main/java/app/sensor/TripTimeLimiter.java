/*
 * Works out how long stored data points may be kept, using defaults from a DatastoreConfig that a
 * per-data-type override can replace. getRetentionMillis turns a day count into milliseconds,
 * while getTimestampLimit turns an hour budget of drive time into a cutoff timestamp by summing
 * trip drive times from the end of the list.
 */
package app.sensor;

import android.content.Context;

import com.gallevo.sdk.data.DataPoint;
import com.gallevo.sdk.data.Trip;
import com.gallevo.sdk.detection.DataType;

import app.core.DataTypeRegistry;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class TripTimeLimiter {
    public static final long TEN_MINUTES_MILLIS = TimeUnit.MINUTES.toMillis(10);
    public Context context;
    public TripDataStore store;

    public TripTimeLimiter(Context context, TripDataStore store) {
        this.context = context;
        this.store = store;
    }

    /**
     * Uses the default non-trip day count unless an entry in the Android custom list has its own
     * day count and names the data type registered for this class; the first such entry wins. For
     * example, 7 days gives 604,800,000 ms.
     */
    public static long getRetentionMillis(
            DatastoreConfig datastoreConfig, Class<? extends DataPoint> sdkClazz) {
        short nonTripRetentionDays = datastoreConfig.maxDefaultNonTripRetentionDays;

        if (datastoreConfig.customDataTypesCleanupConfigAndroid != null) {
            for (CustomDataType customDataTypeConfig : datastoreConfig.customDataTypesCleanupConfigAndroid) {
                if (customDataTypeConfig.maxNonTripRetentionDays != null
                        && customDataTypeConfig.dataType != null) {
                    DataType dataType = DataTypeRegistry.getTypeForClass(sdkClazz);
                    if (customDataTypeConfig.dataType.equals(dataType)) {
                        nonTripRetentionDays = customDataTypeConfig.maxNonTripRetentionDays;
                        break;
                    }
                }
            }
        }

        long retentionMillis = TimeUnit.DAYS.toMillis(nonTripRetentionDays);
        return retentionMillis;
    }

    public final long getTimestampLimit(ArrayList<Trip> sortedTripsList, DatastoreConfig datastoreConfig,
                                          Class<? extends DataPoint> datapointClass, long upperLimit) {
        // The override search matches the one in getRetentionMillis, but it reads the hour-based
        // trip retention fields instead.
        short maxTripRetention = datastoreConfig.maxDefaultTripDataRetentionHours;

        if (datastoreConfig.customDataTypesCleanupConfigAndroid != null) {
            for (CustomDataType customDataTypeConfig : datastoreConfig.customDataTypesCleanupConfigAndroid) {
                if (customDataTypeConfig.maxTripDataRetentionHours != null
                        && customDataTypeConfig.dataType != null) {
                    DataType dataType = DataTypeRegistry.getTypeForClass(datapointClass);
                    if (customDataTypeConfig.dataType.equals(dataType)) {
                        maxTripRetention = customDataTypeConfig.maxTripDataRetentionHours;
                        break;
                    }
                }
            }
        }

        // The hour budget becomes seconds so it can be compared with the summed driveTime; 2 hours
        // gives 7200.
        long maxTripRetentionSecs = TimeUnit.HOURS.toSeconds(maxTripRetention);
        int seconds = 0;
        long timestamp = 0;

        // Walk the trips from the end of the list, summing drive time.
        for (int i = sortedTripsList.size() - 1; i >= 0; i--) {
            seconds += sortedTripsList.get(i).driveTime;
            // With a 7200 s budget and drive times of 3000, 3000 and 3000 counted from the end,
            // the sum first exceeds the budget at 9000 on the third trip, so the cutoff is that
            // trip's end minus one; if the sum never exceeds the budget, the timestamp stays 0.
            if (seconds > maxTripRetentionSecs) {
                // One before the end timestamp of the trip that exceeds the limit.
                timestamp = sortedTripsList.get(i).timestampEnd - 1;
                break;
            }
        }

        // A value of -1 means no cap; any other upperLimit clamps the cutoff so it is never later
        // than upperLimit.
        if (upperLimit != -1) {
            timestamp = Math.min(timestamp, upperLimit);
        }
        return timestamp;
    }
}
