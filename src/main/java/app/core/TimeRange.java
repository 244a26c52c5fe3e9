/*
 * Holds an immutable pair of start and end times that is compared by value. equals and hashCode
 * both use the two fields, so a TimeRange can serve as a map key.
 */
package app.core;

public class TimeRange {
    public final long start;
    public final long end;

    public TimeRange(final long start, final long end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Requires the exact class, so an instance of a subclass is never equal to a TimeRange.
        if (o == null || TimeRange.class != o.getClass()) return false;

        final TimeRange timeRange = (TimeRange) o;

        if (start != timeRange.start) return false;
        return end == timeRange.end;

    }

    @Override
    public int hashCode() {
        // Folds each 64-bit value into 32 bits by XOR of its halves, then combines the two results
        // with the usual factor of 31.
        int result = (int) (start ^ (start >>> 32));
        result = 31 * result + (int) (end ^ (end >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "TimeRange{" +
                "start=" + start +
                ", end=" + end +
                '}';
    }
}
