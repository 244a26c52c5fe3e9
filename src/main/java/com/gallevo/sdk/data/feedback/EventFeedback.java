/*
 * Data point carrying feedback on one drive event: its event and trip timestamps, its type, and
 * whether it is marked false, with a fixed 32-byte upload size.
 */
package com.gallevo.sdk.data.feedback;

import com.gallevo.sdk.data.DataPoint;
import com.gallevo.sdk.detection.DriveEventType;

public class EventFeedback extends DataPoint {

    public long eventTimestamp;
    public long tripTimestamp;
    public DriveEventType eventType;
    public boolean falseEvent;

    @Override
    public String toString() {
        return eventTimestamp + "@" + tripTimestamp + " " + eventType + " " + falseEvent;
    }

    @Override
    public int uploadSizeBytes() {
        return 32;
    }
}
