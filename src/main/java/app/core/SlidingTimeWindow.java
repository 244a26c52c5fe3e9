package app.core;

import app.sdk.data.TimestampedEvent;

import com.gallevo.sdk.utilities.GallevoUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * This retains a sliding window of points for a given type. When a new data point
 * gets added, old data points whose timestamp is outside the given window specified
 * get removed.
 */
public class SlidingTimeWindow<TDataPoint extends TimestampedEvent> {

    public int windowMillis;
    public LinkedList<TDataPoint> points;
    public final Class<? extends TDataPoint> type;

    public SlidingTimeWindow(final int windowSeconds, final Class<TDataPoint> type) {
        this.windowMillis = windowSeconds * 1000;
        this.type = type;
        points = new LinkedList<>();
    }

    /**
     * Adds point to the sliding window.
     * If point is null, this is no-op.
     *
     * @param dataPoint should not be null.
     */
    public synchronized void add(final TDataPoint dataPoint) {
        if (dataPoint == null) {
            // Adding null to the data point would lead to mis-calculations later on.
            new IllegalStateException("Null datapoint: " + type.getName());
            ErrorLogger.noOp();
            return;
        }

        // add in a way so the latest point is at the front,
        // so positioning is reverse chronological

        // iterate to find place to add point (based on timestamp)
        int index = 0;
        ListIterator<TDataPoint> it = points.listIterator();
        while (it.hasNext() && it.next().getTimestamp() > dataPoint.getTimestamp()) {
            index++;
        }
        points.add(index, dataPoint);

        // prune out-of-range points
        long windowStart = points.getFirst().getTimestamp() - windowMillis;
        try {
            while (points.getLast().getTimestamp() < windowStart) {
                points.removeLast();
            }
        } catch (final NoSuchElementException dropSilently) {
            // Impossible case since the list always holds the added point.
            ErrorLogger.noOp();
            GallevoUtil.logVerbose("SlidingTimeWindow", "add", "Illegal state: " +
                    dropSilently.getMessage(), new Object[0]);
        }
    }

    public synchronized LinkedList<TDataPoint> getReversedPoints() {
        LinkedList<TDataPoint> pointsReversed = new LinkedList<>(points);
        Collections.reverse(pointsReversed);
        return pointsReversed;
    }

    public synchronized LinkedList<TDataPoint> getPoints() {
        return points;
    }

    public synchronized List<TDataPoint> getPointsInRange(long startIndex, long endIndex) {
        return getPointsInRange(startIndex, endIndex, true, true);
    }

    public synchronized List<TDataPoint> getPointsInRange(long startIndex, long endIndex,
            boolean includeStart, boolean includeEnd) {

        ArrayList<TDataPoint> rangedPoints = new ArrayList<>();
        for (TDataPoint point : points) {
            if (point.getTimestamp() < startIndex) {
                break;
            } else if (point.getTimestamp() <= endIndex) {
                if ((includeStart || point.getTimestamp() != startIndex) &&
                        (includeEnd || point.getTimestamp() != endIndex)) {
                    rangedPoints.add(0, point);
                }
            }
        }

        return  rangedPoints;
    }

    public synchronized void clear(){
        this.points.clear();
    }
}
