package com.gallevo.sdk.data;

import com.gallevo.sdk.utilities.Clocks;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * One activity-recognition result. activity holds every detected activity as a JSON object of
 * type to confidence, so that the result can be stored and sent as plain text.
 */
public class RecognizedActivity extends DataPoint {
  public String activity;
  public long generatedAtTimestamp;

  public RecognizedActivity() {
  }

  public static RecognizedActivity fromActivityRecognitionResult(ActivityRecognitionResult result) {
    JSONObject json = new JSONObject();
    try {
      for (DetectedActivity detected : result.getProbableActivities()) {
        json.put(String.valueOf(detected.getType()), detected.getConfidence());
      }
    } catch (JSONException e) {
      return null;
    }
    RecognizedActivity recognized = new RecognizedActivity();
    recognized.activity = json.toString();
    recognized.generatedAtTimestamp = Clocks.toWallTime(result.getElapsedRealtimeMillis());
    recognized.timestamp = Clocks.now();
    return recognized;
  }

  public int getConfidence(int type) {
    try {
      return new JSONObject(activity).optInt(String.valueOf(type), 0);
    } catch (JSONException | NullPointerException e) {
      return 0;
    }
  }

  public int getInVehicleConfidence() {
    return getConfidence(DetectedActivity.IN_VEHICLE);
  }

  public int getTiltingConfidence() {
    return getConfidence(DetectedActivity.TILTING);
  }

  /** The activity with the highest confidence; UNKNOWN with 0 when there is none. */
  public DetectedActivity getMostProbableActivity() {
    int bestType = DetectedActivity.UNKNOWN;
    int bestConfidence = 0;
    try {
      JSONObject json = new JSONObject(activity);
      for (java.util.Iterator<String> it = json.keys(); it.hasNext(); ) {
        String key = it.next();
        int confidence = json.getInt(key);
        if (confidence > bestConfidence) {
          bestConfidence = confidence;
          bestType = Integer.parseInt(key);
        }
      }
    } catch (JSONException | NullPointerException e) {
      // no activity recorded
    }
    return new DetectedActivity(bestType, bestConfidence);
  }

  @Override
  public int uploadSizeBytes() {
    return 16 + (activity == null ? 0 : activity.length());
  }
}
