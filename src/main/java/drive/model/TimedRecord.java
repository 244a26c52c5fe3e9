/*
 * Pairs an optional GeoLocation with the epoch-millisecond time it was taken. It parcels the pair
 * by nesting the location's own parcel form before the timestamp. equals and hashCode treat a null
 * location as a value in its own right, so two records with no location and the same time are
 * equal.
 */
package drive.model;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings({"unused", "WeakerAccess"})
public class TimedRecord implements Parcelable {

  /** Geo location information. */
  public GeoLocation location;

  /** Timestamp of the location in epoch time */
  public long timestampMillis;

  /**
   * Constructor
   *
   * @param location Geo location information
   * @param timestampMillis Timestamp of location in epoch time.
   */
  public TimedRecord(GeoLocation location, long timestampMillis) {
    this.location = location;
    this.timestampMillis = timestampMillis;
  }

  /** The host app reads the time as {@code timestamp}. */
  public long getTimestamp() {
    return timestampMillis;
  }



  @Override public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null || TimedRecord.class != obj.getClass()) return false;
    TimedRecord model = (TimedRecord) obj;
    if (timestampMillis != model.timestampMillis) return false;
    // Delegates to GeoLocation.equals, which compares coordinates with Double.compare.
    return location != null ? location.equals(model.location) : model.location == null;
  }

  @Override public int hashCode() {
    // A null location contributes 0. For example, a null location at time 5 hashes to 31 * 0 + 5 =
    // 5.
    int result = location != null ? location.hashCode() : 0;
    result = 31 * result + (int) (timestampMillis ^ (timestampMillis >>> 32));
    return result;
  }

  /**
   * describeContents is implemented by Parcelable. Return 0 for this object.
   */
  @Override public int describeContents() {
    return 0;
  }

  /**
   * Initialization coming from the CREATOR interface of Parcelable
   *
   * @param in Parcel containing the state of this object
   */
  public TimedRecord(Parcel in) {
    // Order matches writeToParcel: the location, possibly null, then the timestamp.
    location = in.readParcelable(GeoLocation.class.getClassLoader());
    timestampMillis = in.readLong();
  }

  /**
   * Serialize this object into a Parcel
   *
   * @param out Parcel to be written to.
   * @param flags Additional flags to control the parceling.
   */
  @Override public void writeToParcel(Parcel out, int flags) {
    out.writeParcelable(location, flags);
    out.writeLong(timestampMillis);
  }

  /**
   * This field needs to be present in a Parcelable
   */
  public static final Parcelable.Creator<TimedRecord> CREATOR =
      new Parcelable.Creator<TimedRecord>() {
        public TimedRecord createFromParcel(Parcel in) {
          return new TimedRecord(in);
        }

        public TimedRecord[] newArray(int size) {
          return new TimedRecord[size];
        }
      };
}
