package app.core;

import com.gallevo.sdk.utilities.GallevoUtil;

import java.util.LinkedList;
import java.util.NoSuchElementException;

/**
 * This retains a sliding window of points for a given type. When a new data point
 * gets added, old points beyond the max size window specified get removed.
 */
public class SlidingPointsWindow<T> {

    public int maxSize;
    public LinkedList<T> points;
    public final Class<T> type;

    public SlidingPointsWindow(final int maxSize, final Class<T> type) {
        this.maxSize = maxSize;
        this.type = type;
        points = new LinkedList<>();
    }

    /**
     * Adds point to the sliding window.
     * If point is null, this is no-op.
     *
     * @param dataPoint should not be null.
     */
    public synchronized void add(final T dataPoint) {
        if (dataPoint == null) {
            // Adding null to the data point would lead to mis-calculations later on.
            new IllegalStateException("Null datapoint: " + type.getName());
            ErrorLogger.noOp();
            return;
        }

        points.add(dataPoint);
        try {
            while (points.size() > maxSize) {
                points.poll();
            }
        } catch (NoSuchElementException dropSilently) {
            // Not expected to happen.
            ErrorLogger.noOp();
            GallevoUtil.logVerbose("SlidingPointsWindow", "add", "Illegal state: " +
                    dropSilently.getMessage(), new Object[0]);
        }
    }

    public synchronized LinkedList<T> getPoints() {
        return points;
    }
}
