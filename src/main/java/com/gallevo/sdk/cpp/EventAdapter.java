/*
 * Copies a plain Event into the detector library's CEvent field by field, turning the type and
 * severity codes into library enums.
 */
package com.gallevo.sdk.cpp;

import com.gallevo.sdk.cdetectorlib.CEvent;
import com.gallevo.sdk.data.Event;

import trip.detector.model.DrivingEventType;
import trip.detector.model.SignalQuality;
import app.core.EventUtils;

public class EventAdapter extends CEvent {
    public EventAdapter(Event event) {
        this.setTimestamp(event.timestamp);
        this.setTimestampEnd(event.timestampEnd);

        String data = event.data;
        // A null data string is skipped, so the CEvent keeps whatever data value it starts with.
        if (data != null) {
            this.setData(data);
        }

        this.setEventDetectorId(event.eventDetectorId);

        DrivingEventType eventType = EventUtils.toEventType(event.eventType);
        // Codes that EventUtils cannot map come back null and are stored as Unknown instead.
        this.setEventType(eventType == null ? DrivingEventType.Unknown : eventType);

        this.setLatitudeStart(event.latitudeStart);
        this.setLongitudeStart(event.longitudeStart);
        this.setLatitudeEnd(event.latitudeEnd);
        this.setLongitudeEnd(event.longitudeEnd);
        this.setSeverity(SignalQuality.fromCode(event.severity));
    }
}
