/*
 * Records a detected drive event: its type, detector id, start and end times and positions,
 * severity, production flag and a free-form data string. Instances are immutable, so changes go
 * through Builder: copy an Event with Builder(Event), adjust fields with the chained setters, then
 * build() a new Event. Upload size is a fixed estimate, with a separate larger figure for
 * accidents.
 */
package com.gallevo.sdk.data;

import androidx.annotation.Keep;

import app.sdk.data.ModelBuilder;
import com.gallevo.sdk.utilities.GallevoUtil;
import com.gallevo.sdk.detection.DriveEventType;

public class Event extends DataPoint {

  /**
   * Fixed estimate that does not override anything, so callers must pick it over uploadSizeBytes
   * themselves.
   */
  public int uploadSizeBytesForAccident() {
    return 1500;
  }

  @Keep
  public static Class<?> getBuilderClass() {
    return Builder.class;
  }

  public final String data;

  public final DriveEventType eventType;

  public final String eventDetectorId;

  @Deprecated
  public final String message = null;

  public final double latitudeEnd;

  public final double latitudeStart;

  public final double longitudeEnd;

  public final double longitudeStart;

  public final boolean prod;

  public final int severity;

  public final long timestampEnd;

  public Event(
      DriveEventType eventType, String eventDetectorId, long timestampStart, long timestampEnd,
      boolean prod, int severity, String data, double latitudeStart, double longitudeStart,
      double latitudeEnd, double longitudeEnd) {
    this.eventType = eventType;
    this.eventDetectorId = eventDetectorId;
    // The start time is stored in the inherited timestamp field.
    this.timestamp = timestampStart;
    this.timestampEnd = timestampEnd;
    this.prod = prod;
    this.severity = severity;
    this.data = data;
    this.latitudeStart = latitudeStart;
    this.longitudeStart = longitudeStart;
    this.latitudeEnd = latitudeEnd;
    this.longitudeEnd = longitudeEnd;
  }

  /**
   * Prints only the type, the detector id and the two timestamps; data, positions and severity are
   * left out.
   */
  @Override public String toString() {
    return GallevoUtil.newStringBuilder("Event{Type=")
        .append(eventType)
        .append(", id='").append(eventDetectorId).append('\'')
        .append(", ts=").append(timestamp)
        .append(", tsEnd=").append(timestampEnd)
        .append("} ").toString();
  }

  @Override public int uploadSizeBytes() {
    return 184;
  }

  public static class Builder extends ModelBuilder<Event> {
    public String data;
    public DriveEventType eventType;
    public String eventDetectorId;
    public double latitudeStart;
    public double longitudeStart;
    public double latitudeEnd;
    public double longitudeEnd;
    public boolean prod;
    public int severity;
    public long timestamp;
    public long timestampEnd;

    /**
     * Starts timestampEnd equal to timestamp, so the event has zero length unless setTimestampEnd
     * is called; locations stay 0.0 and data stays null until they are set.
     */
    public Builder(DriveEventType eventType, String eventDetectorId, long timestamp,
        boolean prod) {
      this.eventType = eventType;
      this.eventDetectorId = eventDetectorId;
      this.timestampEnd = timestamp;
      this.timestamp = timestamp;
      this.prod = prod;
    }

    /**
     * Everything starts at Java defaults: null type, id and data, zero times and coordinates, and
     * prod false.
     */
    public Builder() {
    }

    public Builder setData(String data) {
      this.data = data;
      return this;
    }

    public Builder setEndLocation(double latitude, double longitude) {
      this.latitudeEnd = latitude;
      this.longitudeEnd = longitude;
      return this;
    }

    public Builder setSeverity(int severity) {
      this.severity = severity;
      return this;
    }

    public Builder setStartLocation(double latitude, double longitude) {
      this.latitudeStart = latitude;
      this.longitudeStart = longitude;
      return this;
    }

    public Builder setTimestampEnd(long timestampEnd) {
      this.timestampEnd = timestampEnd;
      return this;
    }

    @Override public Event build() {
      return new Event(eventType, eventDetectorId, timestamp, timestampEnd, prod, severity, data,
          latitudeStart, longitudeStart, latitudeEnd, longitudeEnd);
    }

    /**
     * Copies every field, so a setter followed by build() yields a modified copy while the
     * original Event stays unchanged.
     */
    public Builder(Event dataPoint) {
      this.data = dataPoint.data;
      this.eventType = dataPoint.eventType;
      this.eventDetectorId = dataPoint.eventDetectorId;
      this.latitudeStart = dataPoint.latitudeStart;
      this.longitudeStart = dataPoint.longitudeStart;
      this.latitudeEnd = dataPoint.latitudeEnd;
      this.longitudeEnd = dataPoint.longitudeEnd;
      this.prod = dataPoint.prod;
      this.severity = dataPoint.severity;
      this.timestamp = dataPoint.timestamp;
      this.timestampEnd = dataPoint.timestampEnd;
    }
  }
}
