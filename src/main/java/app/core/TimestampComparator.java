/*
 * Orders TimedRecord objects by ascending timestampMillis, for example to sort records oldest
 * first.
 */
package app.core;

import drive.model.TimedRecord;

import java.util.Comparator;

/**
 * Compare two TimedRecords by their timestamp.
 */
public final class TimestampComparator implements Comparator<TimedRecord> {
    @Override
    public int compare(TimedRecord o1, TimedRecord o2) {
        long ts1 = o1.timestampMillis;
        long ts2 = o2.timestampMillis;
        // Explicit comparisons avoid the overflow that subtracting two longs into an int could
        // cause.
        return ts1 < ts2 ? -1 : (ts1 == ts2 ? 0 : 1);
    }
}
