/*
 * Maps an interval in seconds to the largest time unit whose DurationFormatter threshold the
 * interval reaches.
 */
package app.timeutil;

import app.family.repository.AppConfiguration;
import app.util.DurationFormatter;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TimeUnitResolver {
    public AppConfiguration store;

    public static final List<Integer> shortIntervals = Arrays.asList(1, 59);
    public static final List<Integer> mediumIntervals = Arrays.asList(60, 3540);
    public static final List<Integer> longIntervals = Arrays.asList(3600, 82800);

    public TimeUnitResolver(AppConfiguration store) {
        this.store = store;
    }

    public TimeUnit toTimeUnit(long interval) {
        // Thresholds are checked from largest to smallest, so the first match wins. An interval at
        // or above the hour constant but below the day constant gives HOURS. Zero and negative
        // values fall through to SECONDS.
        if (interval >= DurationFormatter.SECONDS_PER_DAY) {
            return TimeUnit.DAYS;
        } else if (interval >= DurationFormatter.SECONDS_PER_HOUR) {
            return TimeUnit.HOURS;
        } else if (interval >= DurationFormatter.SECONDS_PER_MINUTE) {
            return TimeUnit.MINUTES;
        } else {
            return TimeUnit.SECONDS;
        }
    }
}
