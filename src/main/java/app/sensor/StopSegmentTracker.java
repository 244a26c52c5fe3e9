/*
 * Tracks the current stretch of movement from timestamped speeds and remembers the last stopped
 * stretch. At most one of current and pending is ever non-null: stopping moves current into
 * pending, and moving again either resumes pending or starts over.
 */
package app.sensor;

public class StopSegmentTracker {
    public GpsTracker current = null;
    public GpsTracker pending = null;
    private static final long IDLE_GRACE = 15000L;

    /**
     * Speeds above 0.2 count as moving; lastTimestamp holds a segment's start and firstTimestamp
     * its latest moving sample. A pending segment last moving at 10000 resumes on a move at 24000
     * (gap 14000, within 15000) but is replaced by a new one on a move at 26000.
     */
    public void update(long timestamp, double speed) {
        if (speed > 0.2) {
            if (current == null && pending == null) {
                current = new GpsTracker();
                current.lastTimestamp = timestamp;
            } else if (current == null) {
                if (timestamp - pending.firstTimestamp <= IDLE_GRACE) {
                    current = pending;
                } else {
                    current = new GpsTracker();
                    current.lastTimestamp = timestamp;
                }
                pending = null;
            }
            current.firstTimestamp = timestamp;
        } else if (current != null) {
            pending = current;
            current = null;
        }
    }

    public GpsTracker getBestSegment() {
        if (current != null && isLongEnough(current)) return current;
        if (isLongEnough(pending)) return pending;
        return null;
    }

    /**
     * A segment qualifies when more than 3000 elapsed between its start and its latest moving
     * sample; null never qualifies.
     */
    public final boolean isLongEnough(GpsTracker tracker) {
        return tracker != null && tracker.firstTimestamp - tracker.lastTimestamp > 3000L;
    }
}
