/*
 * Data point carrying feedback on one trip, with its trip timestamp, transport mode and seat
 * position; falseTrip is left out of toString, and the upload size is fixed at 28 bytes.
 */
package com.gallevo.sdk.data.feedback;

import com.gallevo.sdk.data.DataPoint;
import com.gallevo.sdk.detection.SeatPosition;
import com.gallevo.sdk.detection.TransportMode;

public class TripFeedback extends DataPoint {
    public long tripTimestamp;
    public boolean falseTrip;
    public TransportMode transportationMode;
    public SeatPosition travelerMode;

    @Override
    public String toString() {
        String s = tripTimestamp + " - " + transportationMode;
        // The seat position is appended after a slash only when travelerMode is set.
        return (travelerMode != null ? s + "/" + travelerMode : s);
    }

    @Override
    public int uploadSizeBytes() {
        return 28;
    }
}
