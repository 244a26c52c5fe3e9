/*
 * Holds one timestamped record with a label, speed, distance, optional location, message, tag and
 * insurance period, as a mutable value that can be compared, hashed and sent through a Parcel.
 * equals and hashCode cover the same eight fields, and writeToParcel and the Parcel constructor
 * must keep one field order.
 */
package drive.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EventRecord implements Parcelable {

	  public String label;
	  public long timestampMillis;
	  public double speed = -1;
	  public double distance = 0;
	  public GeoLocation location;
	  public String message;
	  public String tag;
	  public InsurancePeriod period;

	  public EventRecord() {
	  }

	  @Override
	  public boolean equals(Object o) {
	    if (this == o) return true;
	    if (o == null || EventRecord.class != o.getClass()) return false;

	    EventRecord that = (EventRecord) o;

	    if (timestampMillis != that.timestampMillis) return false;
	    // Doubles are compared with Double.compare, so NaN matches NaN, which is consistent with
	    // the doubleToLongBits hash below.
	    if (Double.compare(that.speed, speed) != 0) return false;
	    if (Double.compare(that.distance, distance) != 0) return false;
	    if (label != null ? !label.equals(that.label) : that.label != null) return false;
	    if (location != null ? !location.equals(that.location) : that.location != null)
	      return false;
	    if (message != null ? !message.equals(that.message) : that.message != null) return false;
	    // period is an enum, so equals here gives the same result as identity.
	    if (period != null ? !period.equals(that.period) : that.period != null) return false;
	    return tag != null ? tag.equals(that.tag) : that.tag == null;
	  }

	  @Override
	  public int hashCode() {
	    int result = label != null ? label.hashCode() : 0;
	    result = 31 * result + (int) (timestampMillis ^ (timestampMillis >>> 32));
	    long temp;
	    temp = Double.doubleToLongBits(speed);
	    result = 31 * result + (int) (temp ^ (temp >>> 32));
	    temp = Double.doubleToLongBits(distance);
	    // Each double is hashed by its bit pattern folded to 32 bits; for speed -1.0 the bits are
	    // 0xBFF0000000000000, which folds to 0xBFF00000.
	    result = 31 * result + (int) (temp ^ (temp >>> 32));
	    result = 31 * result + (location != null ? location.hashCode() : 0);
	    result = 31 * result + (message != null ? message.hashCode() : 0);
	    result = 31 * result + (tag != null ? tag.hashCode() : 0);
	    result = 31 * result + (period != null ? period.hashCode() : 0);
	    return result;
	  }

	  @Override
	  public int describeContents() {
	    return 0;
	  }

	  @Override
	  public void writeToParcel(Parcel dest, int flags) {
	    dest.writeString(this.label);
	    dest.writeLong(this.timestampMillis);
	    dest.writeDouble(this.speed);
	    dest.writeDouble(this.distance);
	    dest.writeParcelable(this.location, flags);
	    dest.writeString(this.message);
	    dest.writeString(this.tag);
	    // period travels as its enum name, or null when absent.
	    dest.writeString(this.period == null ? null : this.period.name());
	  }

	  public EventRecord(Parcel in) {
	    this.label = in.readString();
	    this.timestampMillis = in.readLong();
	    this.speed = in.readDouble();
	    this.distance = in.readDouble();
	    // A location written as null reads back as null.
	    this.location = in.readParcelable(GeoLocation.class.getClassLoader());
	    this.message = in.readString();
	    this.tag = in.readString();
	    // period is set only for a non-null name, so an absent period stays null; an unknown name
	    // makes valueOf throw IllegalArgumentException.
	    String s = in.readString();
	    if (s != null) {
	      this.period = InsurancePeriod.valueOf(s);
	    }
	  }

	  public static final Parcelable.Creator<EventRecord> CREATOR =
	      new Parcelable.Creator<EventRecord>() {
	        @Override
	        public EventRecord createFromParcel(Parcel source) {
	          return new EventRecord(source);
	        }

	        @Override
	        public EventRecord[] newArray(int size) {
	          return new EventRecord[size];
	        }
	      };
	}
