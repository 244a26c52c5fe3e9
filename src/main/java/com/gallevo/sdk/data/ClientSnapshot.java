/*
 * Keeps two long values for each of many data types, an upload watermark and a largest saved
 * timestamp, plus a JSON string of extra per-type watermarks for event data. Callers reach a field
 * by DataType through paired getters and setters that switch on the enum's ordinal, so each getter
 * and its setter must map the same ordinal to the same field. getEventDataUploadWatermark combines
 * the JSON entry with the plain watermark by taking the larger. asMapForUpload drops some fields
 * from the parent's upload map. equals compares every long field and the JSON text.
 */
package com.gallevo.sdk.data;

import com.gallevo.sdk.detection.DataType;

import com.gallevo.sdk.utilities.ExceptionMessages;
import app.core.ErrorLogger;
import com.gallevo.sdk.utilities.GallevoUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientSnapshot extends DataPoint {
  /**
   * Each data type has a Watermark and a MaxSavedTimestamp pair of fields. Both start at 0, and 0
   * is also what the getters return for an ordinal they do not map, so a caller cannot tell an
   * unset value from an unmapped type.
   */
  public long batteryMaxSavedTimestamp;
  public long batteryWatermark;
  public long driverMaxSavedTimestamp;
  public long driverWatermark;
  public long eventMaxSavedTimestamp;
  public long eventWatermark;
  public long geofenceMaxSavedTimestamp;

  public long geofenceWatermark;
  public long gpsMaxSavedTimestamp;
  public long gpsWatermark;
  public long motionMaxSavedTimestamp;
  public long motionWatermark;
  public long accidentMotionMaxSavedTimestamp;
  public long accidentMotionWatermark;
  public long recognizedActivityMaxSavedTimestamp;
  public long recognizedActivityWatermark;
  public long tripMaxSavedTimestamp;
  public long tripWatermark;

  public long rawGravityWatermark;
  public long rawGravityMaxSavedTimestamp;
  public long accidentRawGravityWatermark;
  public long accidentRawGravityMaxSavedTimestamp;
  public long rawAccelerometerWatermark;
  public long rawAccelerometerMaxSavedTimestamp;
  public long accidentRawAccelerometerWatermark;
  public long accidentRawAccelerometerMaxSavedTimestamp;

  public long sdkLogWatermark;
  public long sdkLogMaxSavedTimestamp;

  public long speedBandWatermark;
  public long speedBandMaxSavedTimestamp;

  public long tripFeedbackWatermark;
  public long tripFeedbackMaxSavedTimestamp;

  public long eventFeedbackWatermark;
  public long eventFeedbackMaxSavedTimestamp;

  public long insurancePeriodEventWatermark;
  public long insurancePeriodEventMaxSavedTimestamp;

  public long phoneScreenTapWatermark;
  public long phoneScreenTapMaxSavedTimestamp;

  /**
   * Serialized JSON object keyed by DataType.name(), each value a long watermark. It is null until
   * setEventDataUploadWatermark first writes it, and null reads the same as an empty object.
   */
  public String eventDataWatermarkJSON;

  public long barometerWatermark;
  public long barometerMaxSavedTimestamp;

  /**
   * Parses the stored string afresh on every call, so callers get a new object and changes to it
   * have no effect until written back. A null or malformed string gives an empty object instead of
   * an exception. A later set then replaces unreadable text with an object holding only the new
   * key.
   */
  private JSONObject getEventDataWatermarkJSON() {
    try {
      return eventDataWatermarkJSON == null ?
          new JSONObject() : new JSONObject(eventDataWatermarkJSON);
    } catch (JSONException e) {
      return new JSONObject();
    }
  }

  /**
   * All watermarks and timestamps start at 0 and the JSON string starts null.
   */
  public ClientSnapshot() {
  }

  @Override
  public Map<String, Object> asMapForUpload() {
    // Takes the parent's map and strips entries by literal key. If one of these fields is renamed,
    // the string here does not follow.
    Map<String, Object> map = super.asMapForUpload();
    map.remove("tripFeedbackWatermark");
    map.remove("tripFeedbackMaxSavedTimestamp");
    map.remove("eventFeedbackWatermark");
    map.remove("eventFeedbackMaxSavedTimestamp");
    map.remove("insurancePeriodEventMaxSavedTimestamp");
    map.remove("insurancePeriodEventWatermark");
    // The removed fields still live on this object and still count in equals; they are only left
    // out of the uploaded map.
    map.remove("eventDataWatermarkJSON");
    map.remove("barometerMaxSavedTimestamp");
    map.remove("barometerWatermark");
    return map;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // An exact class check, so an instance of a subclass never equals a plain ClientSnapshot, even
    // with the same values.
    if (o == null || ClientSnapshot.class != o.getClass()) return false;
    // The parent's fields must match before any field of this class is checked.
    if (!super.equals(o)) return false;

    ClientSnapshot snapshot = (ClientSnapshot) o;
    if (batteryMaxSavedTimestamp != snapshot.batteryMaxSavedTimestamp) {
      return false;
    }
    if (batteryWatermark != snapshot.batteryWatermark) return false;
    if (driverMaxSavedTimestamp != snapshot.driverMaxSavedTimestamp) {
      return false;
    }
    if (driverWatermark != snapshot.driverWatermark) return false;
    if (eventMaxSavedTimestamp != snapshot.eventMaxSavedTimestamp) {
      return false;
    }
    if (eventWatermark != snapshot.eventWatermark) return false;
    if (geofenceMaxSavedTimestamp != snapshot.geofenceMaxSavedTimestamp) {
      return false;
    }
    if (geofenceWatermark != snapshot.geofenceWatermark) return false;
    if (gpsMaxSavedTimestamp != snapshot.gpsMaxSavedTimestamp) return false;
    if (gpsWatermark != snapshot.gpsWatermark) return false;
    if (motionMaxSavedTimestamp != snapshot.motionMaxSavedTimestamp) {
      return false;
    }
    if (motionWatermark != snapshot.motionWatermark) return false;
    if (accidentMotionMaxSavedTimestamp != snapshot.accidentMotionMaxSavedTimestamp) {
      return false;
    }
    if (accidentMotionWatermark != snapshot.accidentMotionWatermark) return false;
    if (recognizedActivityMaxSavedTimestamp != snapshot.recognizedActivityMaxSavedTimestamp) {
      return false;
    }
    if (recognizedActivityWatermark != snapshot.recognizedActivityWatermark) return false;
    if (tripMaxSavedTimestamp != snapshot.tripMaxSavedTimestamp) return false;
    if (tripWatermark != snapshot.tripWatermark) return false;
    if (rawGravityWatermark != snapshot.rawGravityWatermark) return false;
    if (rawGravityMaxSavedTimestamp != snapshot.rawGravityMaxSavedTimestamp) return false;
    if (accidentRawGravityWatermark != snapshot.accidentRawGravityWatermark) return false;
    if (accidentRawGravityMaxSavedTimestamp != snapshot.accidentRawGravityMaxSavedTimestamp) {
      return false;
    }
    if (rawAccelerometerWatermark != snapshot.rawAccelerometerWatermark) return false;
    if (rawAccelerometerMaxSavedTimestamp != snapshot.rawAccelerometerMaxSavedTimestamp) {
      return false;
    }
    if (accidentRawAccelerometerWatermark != snapshot.accidentRawAccelerometerWatermark) {
      return false;
    }
    if (accidentRawAccelerometerMaxSavedTimestamp !=
        snapshot.accidentRawAccelerometerMaxSavedTimestamp) {
      return false;
    }
    if (barometerMaxSavedTimestamp != snapshot.barometerMaxSavedTimestamp) {
      return false;
    }
    if (barometerWatermark != snapshot.barometerWatermark) return false;
    if (sdkLogWatermark != snapshot.sdkLogWatermark) return false;
    if (sdkLogMaxSavedTimestamp != snapshot.sdkLogMaxSavedTimestamp) {
      return false;
    }

    if (speedBandWatermark != snapshot.speedBandWatermark) return false;
    if (speedBandMaxSavedTimestamp != snapshot.speedBandMaxSavedTimestamp) {
      return false;
    }

    if (tripFeedbackWatermark != snapshot.tripFeedbackWatermark) return false;
    if (tripFeedbackMaxSavedTimestamp != snapshot.tripFeedbackMaxSavedTimestamp) {
      return false;
    }

    if (eventFeedbackWatermark != snapshot.eventFeedbackWatermark) return false;
    if (eventFeedbackMaxSavedTimestamp != snapshot.eventFeedbackMaxSavedTimestamp) {
      return false;
    }

    if (insurancePeriodEventWatermark != snapshot.insurancePeriodEventWatermark) return false;
    if (phoneScreenTapWatermark != snapshot.phoneScreenTapWatermark) return false;
    if (phoneScreenTapMaxSavedTimestamp != snapshot.phoneScreenTapMaxSavedTimestamp) {
      return false;
    }
    // Null-safe comparison of the serialized text. Two strings holding the same entries in a
    // different key order compare unequal.
    if (eventDataWatermarkJSON != null ? !eventDataWatermarkJSON.equals(snapshot.eventDataWatermarkJSON) : snapshot.eventDataWatermarkJSON != null) return false;

    // The last field is compared here rather than beside its paired watermark at 175; the order
    // has no effect on the result.
    return insurancePeriodEventMaxSavedTimestamp == snapshot.insurancePeriodEventMaxSavedTimestamp;
  }

  /**
   * Returns the larger of the JSON entry for this type's name and the plain watermark from
   * getUploadWatermark. A missing key counts as 0. For example, a JSON entry of 500 and a plain
   * watermark of 300 give 500. With no entry and a plain watermark of 300, the result is max(0,
   * 300) = 300. A type that getUploadWatermark does not map also logs an error there.
   */
  public long getEventDataUploadWatermark(DataType eventUploadDataType) {
    return Math.max(
        getEventDataWatermarkJSON().optLong(eventUploadDataType.name(), 0),
        getUploadWatermark(eventUploadDataType)
    );
  }

  /**
   * Reads the largest saved timestamp for a type. Ordinals with no case, for example 7, 9, 17, 19,
   * 22, 23, 24 and 27, log an error and return 0. Because the labels are raw ordinals, reordering
   * or inserting DataType constants moves types onto other fields without any compile error.
   */
  public long getMaxSavedTimestamp(DataType dataType) {
    // Case labels are DataType ordinals.
    switch (dataType.ordinal()) {
      case 4: {
        return gpsMaxSavedTimestamp;
      }
      case 3: {
        return motionMaxSavedTimestamp;
      }
      case 10: {
        return accidentMotionMaxSavedTimestamp;
      }
      case 6: {
        return driverMaxSavedTimestamp;
      }
      // Ordinals 0 and 16 share the trip field, so writing either one changes what both read.
      case 0:
      case 16: {
        return tripMaxSavedTimestamp;
      }
      case 2: {
        return batteryMaxSavedTimestamp;
      }
      case 5: {
        return geofenceMaxSavedTimestamp;
      }
      case 12: {
        return rawGravityMaxSavedTimestamp;
      }
      case 14: {
        return accidentRawGravityMaxSavedTimestamp;
      }
      case 11: {
        return rawAccelerometerMaxSavedTimestamp;
      }
      case 13: {
        return accidentRawAccelerometerMaxSavedTimestamp;
      }
      case 1: {
        return eventMaxSavedTimestamp;
      }
      case 15: {
        return sdkLogMaxSavedTimestamp;
      }
      case 8: {
        return recognizedActivityMaxSavedTimestamp;
      }
      case 18: {
        return speedBandMaxSavedTimestamp;
      }
      case 20: {
        return tripFeedbackMaxSavedTimestamp;
      }
      case 21: {
        return eventFeedbackMaxSavedTimestamp;
      }
      case 26: {
        return phoneScreenTapMaxSavedTimestamp;
      }
      case 25: {
        return insurancePeriodEventMaxSavedTimestamp;
      }
      case 28: {
        return barometerMaxSavedTimestamp;
      }
    }
    // Reached only when no case returned, that is for an ordinal with no field.
    ErrorLogger.logError(
        GallevoUtil.newBuilder("Tried to update max Timestampfor data type ").append(dataType.name())
            .append(" without adding corresponding property")
            .toString()
    );
    return 0;
  }

  public long getUploadWatermark(DataType dataType) {
    // Case labels are DataType ordinals.
    switch (dataType.ordinal()) {
      case 6: {return driverWatermark;}
      case 1: {return eventWatermark;}
      case 5: {return geofenceWatermark;}
      case 4: {return gpsWatermark;}
      case 3: {return motionWatermark;}
      case 10: {return accidentMotionWatermark;}
      case 8: {return recognizedActivityWatermark;}
      case 12: {return rawGravityWatermark;}
      case 14: {return accidentRawGravityWatermark;}
      case 2: {return batteryWatermark;}
      case 11: {return rawAccelerometerWatermark;}
      case 13: {return accidentRawAccelerometerWatermark;}
      case 15: {return sdkLogWatermark;}
      case 18: {return speedBandWatermark;}
      case 20: {return tripFeedbackWatermark;}
      case 21: {return eventFeedbackWatermark;}
      case 26: {return phoneScreenTapWatermark;}
      case 25: {return insurancePeriodEventWatermark;}
      case 0:
      case 16: {
        return tripWatermark;
      }
      case 28: {return barometerWatermark;}
    }
    ErrorLogger.logError(
        GallevoUtil.newBuilder("Watermark requested for data type ")
            .append(dataType.name()).append(" without adding corresponding property")
            .toString()
    );
    return 0;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Standard fold of a long into an int: the upper 32 bits are XORed onto the lower 32 and the
    // result is truncated. For example, 0x100000002 gives 2 ^ 1 = 3. Each step multiplies the
    // running result by 31 before adding, so the order of these lines changes the hash.
    result = 31 * result + (int) (batteryMaxSavedTimestamp ^ (batteryMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (batteryWatermark ^ (batteryWatermark >>> 32));
    result = 31 * result + (int) (driverMaxSavedTimestamp ^ (driverMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (driverWatermark ^ (driverWatermark >>> 32));
    result = 31 * result + (int) (eventMaxSavedTimestamp ^ (eventMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (eventWatermark ^ (eventWatermark >>> 32));
    result = 31 * result + (int) (geofenceMaxSavedTimestamp ^ (geofenceMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (geofenceWatermark ^ (geofenceWatermark >>> 32));
    result = 31 * result + (int) (gpsMaxSavedTimestamp ^ (gpsMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (gpsWatermark ^ (gpsWatermark >>> 32));
    result = 31 * result + (int) (motionMaxSavedTimestamp ^ (motionMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (motionWatermark ^ (motionWatermark >>> 32));
    result = 31 * result + (int) (accidentMotionMaxSavedTimestamp ^ (accidentMotionMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (accidentMotionWatermark ^ (accidentMotionWatermark >>> 32));
    result = 31 * result + (int) (recognizedActivityMaxSavedTimestamp ^ (recognizedActivityMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (recognizedActivityWatermark ^ (recognizedActivityWatermark >>> 32));
    result = 31 * result + (int) (tripMaxSavedTimestamp ^ (tripMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (tripWatermark ^ (tripWatermark >>> 32));
    result = 31 * result + (int) (rawGravityWatermark ^ (rawGravityWatermark >>> 32));
    result = 31 * result + (int) (rawGravityMaxSavedTimestamp ^ (rawGravityMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (accidentRawGravityWatermark ^ (accidentRawGravityWatermark >>> 32));
    // barometerWatermark is mixed in here, between the accident gravity pair.
    // barometerMaxSavedTimestamp is not mixed in at all. Objects that equals treats as equal still
    // get equal hashes, because every value used here is also compared in equals.
    result = 31 * result + (int) (barometerWatermark ^ (barometerWatermark >>> 32));
    result = 31 * result + (int) (accidentRawGravityMaxSavedTimestamp ^ (accidentRawGravityMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (rawAccelerometerWatermark ^ (rawAccelerometerWatermark >>> 32));
    result = 31 * result + (int) (rawAccelerometerMaxSavedTimestamp ^ (rawAccelerometerMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (accidentRawAccelerometerWatermark ^ (accidentRawAccelerometerWatermark >>> 32));
    result = 31 * result + (int) (accidentRawAccelerometerMaxSavedTimestamp ^ (accidentRawAccelerometerMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (sdkLogWatermark ^ (sdkLogWatermark >>> 32));
    result = 31 * result + (int) (sdkLogMaxSavedTimestamp ^ (sdkLogMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (speedBandWatermark ^ (speedBandWatermark >>> 32));
    result = 31 * result + (int) (speedBandMaxSavedTimestamp ^ (speedBandMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (tripFeedbackWatermark ^ (tripFeedbackWatermark >>> 32));
    result = 31 * result + (int) (tripFeedbackMaxSavedTimestamp ^ (tripFeedbackMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (eventFeedbackWatermark ^ (eventFeedbackWatermark >>> 32));
    result = 31 * result + (int) (eventFeedbackMaxSavedTimestamp ^ (eventFeedbackMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (insurancePeriodEventMaxSavedTimestamp ^ (insurancePeriodEventMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (insurancePeriodEventWatermark ^ (insurancePeriodEventWatermark >>> 32));
    result = 31 * result + (int) (phoneScreenTapMaxSavedTimestamp ^ (phoneScreenTapMaxSavedTimestamp >>> 32));
    result = 31 * result + (int) (phoneScreenTapWatermark ^ (phoneScreenTapWatermark >>> 32));
    // A null string adds 0. Otherwise the String hash is used, which, like equals, depends on the
    // exact text.
    result = 31 * result + (eventDataWatermarkJSON != null ? eventDataWatermarkJSON.hashCode() : 0);
    return result;
  }

  /**
   * Read, modify, write: it parses the current string, puts or replaces the value under
   * dataType.name(), then stores the re-serialized text. A repeated type therefore keeps only its
   * latest value. Nothing guards the sequence, so two threads calling this at once can lose one
   * write.
   */
  public void setEventDataUploadWatermark(DataType dataType, long watermark) {
    try {
      JSONObject existingJSON = getEventDataWatermarkJSON();
      existingJSON.put(dataType.name(), watermark);
      // Assigned only after put succeeds. If put throws, the stored string keeps its previous
      // value.
      eventDataWatermarkJSON = existingJSON.toString();
    } catch (JSONException e) {
      // The exception is logged and swallowed, so the caller gets no sign that the write failed.
      GallevoUtil.logException("ClientSnapshot", "setEventDataUploadWatermark",
          ExceptionMessages.withMessage(e, GallevoUtil.newBuilder("Error setting EventDataUploadWatermark: ")),
          new Object[0]);
    }
  }

  /**
   * Writes the largest saved timestamp for a type. It uses the same ordinal-to-field map as
   * getMaxSavedTimestamp, and any case added here needs the matching case there, in equals and in
   * hashCode. The value is stored as given and is not compared with the current one.
   */
  public void setMaxSavedTimestamp(DataType dataType, long timestamp) {
    // Case labels are DataType ordinals.
    switch (dataType.ordinal()) {
      case 4: {
        gpsMaxSavedTimestamp = timestamp;
        break;
      }
      case 3: {
        motionMaxSavedTimestamp = timestamp;
        break;
      }
      case 10: {
        accidentMotionMaxSavedTimestamp = timestamp;
        break;
      }
      case 6: {
        driverMaxSavedTimestamp = timestamp;
        break;
      }
      // As in the getter, ordinals 0 and 16 both write the trip field.
      case 0:
      case 16: {
        tripMaxSavedTimestamp = timestamp;
        break;
      }
      case 2: {
        batteryMaxSavedTimestamp = timestamp;
        break;
      }
      case 5: {
        geofenceMaxSavedTimestamp = timestamp;
        break;
      }
      case 12: {
        rawGravityMaxSavedTimestamp = timestamp;
        break;
      }
      case 11: {
        rawAccelerometerMaxSavedTimestamp = timestamp;
        break;
      }
      case 13: {
        accidentRawAccelerometerMaxSavedTimestamp = timestamp;
        break;
      }
      case 14: {
        accidentRawGravityMaxSavedTimestamp = timestamp;
        break;
      }
      case 1: {
        eventMaxSavedTimestamp = timestamp;
        break;
      }
      case 15: {
        sdkLogMaxSavedTimestamp = timestamp;
        break;
      }
      case 18: {
        speedBandMaxSavedTimestamp = timestamp;
        break;
      }
      case 20: {
        tripFeedbackMaxSavedTimestamp = timestamp;
        break;
      }
      case 21: {
        eventFeedbackMaxSavedTimestamp = timestamp;
        break;
      }
      case 26: {
        phoneScreenTapMaxSavedTimestamp = timestamp;
        break;
      }
      case 8: {
        recognizedActivityMaxSavedTimestamp = timestamp;
        break;
      }
      case 25: {
        insurancePeriodEventMaxSavedTimestamp = timestamp;
        break;
      }
      case 28: {
        barometerMaxSavedTimestamp = timestamp;
        break;
      }
      // An unmapped ordinal only logs an error; no field changes.
      default: {
        ErrorLogger.logError(
            GallevoUtil.newBuilder("Tried to update max timestamp for data type ").append(dataType.name())
                .append(" without adding corresponding property")
                .toString()
        );
      }
    }
  }

  /**
   * Writes the plain upload watermark for a type, mirroring getUploadWatermark case for case. Each
   * case returns, so the log after the switch runs only for an unmapped ordinal. Like the other
   * setters, it stores the value as given without checking that it moves forward. It does not
   * touch the JSON map, so getEventDataUploadWatermark can still return a larger JSON entry for
   * the same type.
   */
  public void setUploadWatermark(DataType dataType, long watermark) {
    // Case labels are DataType ordinals.
    switch (dataType.ordinal()) {
      case 6: {
        driverWatermark = watermark;
        return;
      }
      case 1: {
        eventWatermark = watermark;
        return;
      }
      case 5: {
        geofenceWatermark = watermark;
        return;
      }
      case 4: {
        gpsWatermark = watermark;
        return;
      }
      case 3: {
        motionWatermark = watermark;
        return;
      }
      case 8: {
        recognizedActivityWatermark = watermark;
        return;
      }
      case 10: {
        accidentMotionWatermark = watermark;
        return;
      }
      case 12: {
        rawGravityWatermark = watermark;
        return;
      }
      case 11: {
        rawAccelerometerWatermark = watermark;
        return;
      }
      case 13: {
        accidentRawAccelerometerWatermark = watermark;
        return;
      }
      case 14: {
        accidentRawGravityWatermark = watermark;
        return;
      }
      case 2: {
        batteryWatermark = watermark;
        return;
      }
      case 15: {
        sdkLogWatermark = watermark;
        return;
      }
      case 18: {
        speedBandWatermark = watermark;
        return;
      }
      case 20: {
        tripFeedbackWatermark = watermark;
        return;
      }
      case 21: {
        eventFeedbackWatermark = watermark;
        return;
      }
      case 25: {
        insurancePeriodEventWatermark = watermark;
        return;
      }
      case 26: {
        phoneScreenTapWatermark = watermark;
        return;
      }
      // Ordinals 0 and 16 share tripWatermark, matching the getter.
      case 0:
      case 16: {
        tripWatermark = watermark;
        return;
      }
      case 28: {
        barometerWatermark = watermark;
        return;
      }
    }
    // Only logs; an unmapped type keeps no watermark, and later reads of it return 0.
    ErrorLogger.logError(
        GallevoUtil.newBuilder("Tried to update watermark for data type ")
            .append(dataType.name()).append(" without adding corresponding property")
            .toString()
    );
  }

  @Override
  public int uploadSizeBytes() {
    // A fixed count that does not change with field values or with the length of
    // eventDataWatermarkJSON.
    return 264;
  }
}
