/*
 * Orders SmoothedGpsPoint objects by ascending speed; the raw Comparator casts its arguments, so
 * other types throw ClassCastException.
 */
package app.core;

import java.util.Comparator;

public class SpeedComparator implements Comparator {
    @Override
    public int compare(Object obj1, Object obj2) {
        SmoothedGpsPoint smoothedGpsPoint1 = (SmoothedGpsPoint) obj1;
        SmoothedGpsPoint smoothedGpsPoint2 = (SmoothedGpsPoint) obj2;

        return smoothedGpsPoint1.speed < smoothedGpsPoint2.speed ? -1 : smoothedGpsPoint1.speed == smoothedGpsPoint2.speed ? 0 : 1;
    }
}
