/*
 * Base for timestamped records uploaded as key/value maps. asMapForUpload reads the fields
 * returned by getDataPointFields by reflection and keeps strings, primitives, ValueProvider values
 * and enum names, skipping nulls and any other type. Equality and hashing use only the timestamp.
 */
package com.gallevo.sdk.data;

import app.core.ParcelableBase;
import app.sdk.data.TimestampedEvent;
import app.sensor.ValueProvider;
import com.gallevo.sdk.utilities.GallevoUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public abstract class DataPoint extends ParcelableBase implements TimestampedEvent {
  public long timestamp;

  public DataPoint() {
  }

  public DataPoint(DataPoint other) {
    this.timestamp = other.timestamp;
  }

  public abstract int uploadSizeBytes();

  @Override
  public long getTimestamp() {
    return timestamp;
  }

  public Map<String, Object> asMapForUpload() {
    HashMap<String, Object> map =  new HashMap<String, Object>();

    Class<? extends DataPoint> base = this.getClass();
    Field[] fields = GallevoUtil.getDataPointFields(base);

    try {
      for(Field field: fields) {

        Class<?> type = field.getType();
        // Null values are skipped, so the key is absent rather than mapped to null; primitive
        // fields are boxed and never null.
        Object value = field.get(this);
        if (value == null) {
          continue;
        }

        if (String.class.isAssignableFrom(type) || type.isPrimitive()) {
          map.put(field.getName(), field.get(this));
        } else if (ValueProvider.class.isAssignableFrom(type)) {
          map.put(field.getName(), ((ValueProvider)field.get(this)).getValue());
        } else if (type.isEnum()) {
          //noinspection unchecked
          map.put(field.getName(), ((Enum)field.get(this)).name());
        }
      }
    } catch(IllegalAccessException importantException) {
      // An access failure ends the loop, so the map returned holds only the fields read before it.
      GallevoUtil.logVerbose("DataPoint", "asMapForUpload", importantException.toString());
    }

    return map;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // instanceof lets different subclasses with the same timestamp compare equal here; subclasses
    // add their own checks.
    if (!(o instanceof DataPoint)) {
      return false;
    }

    DataPoint dataPoint = (DataPoint) o;

    if (timestamp != dataPoint.timestamp) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    return (int) (timestamp ^ (timestamp >>> 32));
  }
}
