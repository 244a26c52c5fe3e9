/*
 * Static helpers that decide whether device conditions allow work and which timestamp to use for
 * it, based on an EnabledTypeConfig and a DeviceState.
 */
package app.sensor;

import com.gallevo.sdk.detection.DataType;
import com.gallevo.sdk.utilities.Clocks;

import java.util.EnumSet;
import java.util.Set;

public final class TripStateUtils {

	public static final Set<DataType> ALLOWED_SENSORS =
			EnumSet.of(DataType.GPS, DataType.Motion);

	public static boolean isConditionMet(final boolean requireUnmetered,
	                                                      final boolean requireCharging,
	                                                      final DeviceState deviceState) {
		// Example: requireUnmetered true on a metered network gives false whatever requireCharging
		// is; with both flags false, the result is always true.
		final boolean unmeteredSatisfied =
				!requireUnmetered || deviceState.unmetered;
		return requireCharging
				? unmeteredSatisfied && deviceState.charging
				: unmeteredSatisfied;
	}

	public static long resolveTripEndTime(EnabledTypeConfig config,
	                                                       DeviceState deviceState) {
		// -1 is returned when there is no network or no data type, and also when the final
		// condition check fails.
		if (!deviceState.networkConnected || config.dataType == null) {
			return -1L;
		}

		if (config.only_on_debug_upload) {
			final long timestamp = deviceState.debugValue;
			final Long lastKnownTimestamp = deviceState.feedbackValue;

			// Example: a GPS config with debugValue 100, feedbackValue 250, charging and unmetered
			// gives 250; if either charging or unmetered is false, it gives 100.
			if (ALLOWED_SENSORS.contains(config.dataType) && lastKnownTimestamp >= 0) {
				if (deviceState.charging && deviceState.unmetered){
					return Math.max(lastKnownTimestamp, timestamp);
				}
			}
			return timestamp;
		}

		if (isConditionMet(config.only_on_wifi, config.only_when_charging, deviceState)) {
			return Clocks.now();
		}
		return -1L;
	}
}
