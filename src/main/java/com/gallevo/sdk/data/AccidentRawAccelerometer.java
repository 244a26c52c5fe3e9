/*
 * Extends RawAccelerometer with a receivedAtTimestamp copied from the source's receivedAt, and
 * includes it in equality, hashing and a fixed upload size.
 */
package com.gallevo.sdk.data;

public class AccidentRawAccelerometer extends RawAccelerometer {
    public long receivedAtTimestamp;

    public AccidentRawAccelerometer() {
    }

    public AccidentRawAccelerometer(RawAccelerometer acc) {
        super(acc);
        receivedAtTimestamp = acc.receivedAt;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AccidentRawAccelerometer)) return false;
        // Equality needs the parent's fields to match and then the extra timestamp; a plain
        // RawAccelerometer passed in here is never equal.
        if (!super.equals(o)) return false;

        AccidentRawAccelerometer that = (AccidentRawAccelerometer) o;

        return receivedAtTimestamp == that.receivedAtTimestamp;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Folds the 64-bit timestamp into an int by XOR-ing its high and low halves.
        result = 31 * result + (int) (receivedAtTimestamp ^ (receivedAtTimestamp >>> 32));
        return result;
    }

    @Override
    public int uploadSizeBytes() {
        return 28;
    }
}
