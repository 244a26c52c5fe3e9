/*
 * Mutable holder grouping a TripStartTrigger with a previous and a current RecognizedActivity. All
 * three fields are public and can be reassigned after construction.
 */
package app.sensor;

import com.gallevo.sdk.data.RecognizedActivity;
import com.gallevo.sdk.detection.TripStartTrigger;

/**
 * Holds an activity update together with the previous and current recognized activities.
 */
public class RecognizedActivityHolder {
  public TripStartTrigger       activityUpdate;
  public RecognizedActivity previousActivity;
  public RecognizedActivity currentActivity;

  /**
   * Only the trigger is set; both activities start null, so readers must check them before use.
   */
  public RecognizedActivityHolder(TripStartTrigger activityUpdate) {
    this.currentActivity = null;
    this.activityUpdate = activityUpdate;
    this.previousActivity = null;
  }

  public RecognizedActivityHolder(TripStartTrigger activityUpdate, RecognizedActivity previousActivity,
                                  RecognizedActivity currentActivity) {
    this.currentActivity = currentActivity;
    this.activityUpdate = activityUpdate;
    this.previousActivity = previousActivity;

  }
}
