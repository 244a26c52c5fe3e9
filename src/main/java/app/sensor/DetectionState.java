/*
 * Mutable holder for a trip tracker, a speed tracker and three flags, of which only enabled starts
 * true.
 */
package app.sensor;

public class DetectionState {
    public TripValidDetector tripTracker;

    public SpeedTracker speedTracker;

    public boolean enabled = true;
    public boolean isMoving;
    public boolean isPaused;
}
