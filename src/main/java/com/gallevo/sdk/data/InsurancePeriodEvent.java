/*
 * Records the boundary of a job period at a given time, with exact-class equality and a fixed
 * upload size estimate of 20 bytes.
 */
package com.gallevo.sdk.data;

import com.gallevo.sdk.detection.EventBoundary;
import com.gallevo.sdk.detection.JobPeriod;

public class InsurancePeriodEvent extends DataPoint {

  public EventBoundary eventType;

  public JobPeriod period;

  /**
   * The no-argument form leaves period and eventType null.
   */
  public InsurancePeriodEvent() {
  }

  public InsurancePeriodEvent(JobPeriod period, long timestamp, EventBoundary jobPeriodEventType) {
    this.period = period;
    this.timestamp = timestamp;
    this.eventType = jobPeriodEventType;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    // Requires the exact class, so subclass instances never compare equal.
    if (o == null || InsurancePeriodEvent.class != o.getClass()) return false;
    if (!super.equals(o)) return false;

    InsurancePeriodEvent that = (InsurancePeriodEvent) o;

    // timestamp is checked here directly; eventType and period are compared with ==, by reference.
    if (timestamp != that.timestamp) return false;
    if (eventType != that.eventType) {
      return false;
    }
    return period == that.period;
  }

  public EventBoundary getEventType() {
    return eventType;
  }

  public JobPeriod getPeriod() {
    return period;
  }

  @Override public int hashCode() {
    // timestamp is not mixed in here beyond whatever the parent hash includes.
    int result = super.hashCode();
    result = 31 * result + (eventType != null ? eventType.hashCode() : 0);
    result = 31 * result + (period != null ? period.hashCode() : 0);
    return result;
  }

  @Override public int uploadSizeBytes() {
    return 20;
  }
}
