/*
 * Holds a pressure reading and its receive time as a DataPoint, with value-based equality, hashing
 * and a fixed upload size.
 */
package com.gallevo.sdk.data;

public class Barometer extends DataPoint {
    public double pressure;
    public long receivedAtTimestamp;

    public Barometer() {
    }

    /**
     * Sets the inherited timestamp; receivedAtTimestamp stays 0.
     */
    public Barometer(double pressure, long timestamp) {
        this.pressure = pressure;
        this.timestamp = timestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Barometer)) return false;
        if (!super.equals(o)) return false;

        Barometer barometer = (Barometer) o;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // the doubleToLongBits hash below.
        if (Double.compare(barometer.pressure, pressure) != 0) return false;
        return receivedAtTimestamp == barometer.receivedAtTimestamp;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        long temp;
        temp = Double.doubleToLongBits(pressure);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (int) (receivedAtTimestamp ^ (receivedAtTimestamp >>> 32));
        return result;
    }

    @Override
    public int uploadSizeBytes() {
        return 24;
    }
}
