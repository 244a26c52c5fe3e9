/*
 * Holds one GpsSmoother output; the -1 speed and -200 coordinates are out-of-range defaults until
 * assigned.
 */
package app.core;

import com.gallevo.sdk.data.GPS;

/**
 * Speed and position of a GPS sample after smoothing.
 */
public class SmoothedGpsPoint {
    public double speed = -1.0;
    public long timestamp;
    public double latitude = -200;
    public double longitude = -200;
    public GPS gps;
}
