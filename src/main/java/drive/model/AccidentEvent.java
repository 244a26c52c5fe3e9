/*
 * Holds one detected accident (ids, place, time, confidence, source and an int flag set) as a
 * mutable value that can be compared, hashed and sent through an Android Parcel. A Parcel carries
 * no field names, so writeToParcel and the Parcel constructor must visit the fields in the same
 * order. Android uses CREATOR to rebuild an instance from that stream. equals and hashCode cover
 * the same eight fields, so events that compare equal hash alike.
 */
package drive.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallevo.sdk.GallevoAccidentConfidence;

public class AccidentEvent implements Parcelable {

  public String accidentId;
  public GeoLocation location;
  public long timestampMillis;
  public String driveId;
  public String tripId;
  public GallevoAccidentConfidence confidence;
  public String source;
  public int flags;

  public AccidentEvent() {}

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || AccidentEvent.class != o.getClass()) return false;

    AccidentEvent that = (AccidentEvent) o;

    if (timestampMillis != that.timestampMillis) return false;
    if (flags != that.flags) return false;
    if (accidentId != null ? !accidentId.equals(that.accidentId) : that.accidentId != null)
      return false;
    if (location != null ? !location.equals(that.location) : that.location != null) return false;
    if (driveId != null ? !driveId.equals(that.driveId) : that.driveId != null) return false;
    if (tripId != null ? !tripId.equals(that.tripId) : that.tripId != null) return false;
    // confidence is an enum, so identity comparison is enough, and null equals only null.
    if (confidence != that.confidence) return false;

    return source != null ? source.equals(that.source) : that.source == null;
  }

  @Override
  public int hashCode() {
    int result = accidentId != null ? accidentId.hashCode() : 0;
    // Folds the 64-bit time into 32 bits by XOR of its halves; for example 0x0000000100000002
    // gives 1 ^ 2 = 3.
    result = 31 * result + (int) (timestampMillis ^ (timestampMillis >>> 32));
    result = 31 * result + (location != null ? location.hashCode() : 0);
    result = 31 * result + (driveId != null ? driveId.hashCode() : 0);
    result = 31 * result + (tripId != null ? tripId.hashCode() : 0);
    result = 31 * result + (confidence != null ? confidence.hashCode() : 0);
    result = 31 * result + (source != null ? source.hashCode() : 0);
    result = 31 * result + flags;
    return result;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.accidentId);
    dest.writeLong(this.timestampMillis);
    dest.writeParcelable(this.location, flags);
    dest.writeString(this.driveId);
    dest.writeString(this.tripId);
    // The enum travels as its constant name, with null kept as null; reading maps it back through
    // valueOf, which throws IllegalArgumentException for a name the reader's enum lacks.
    dest.writeString(this.confidence != null ? this.confidence.name() : null);
    dest.writeString(this.source);
    dest.writeInt(this.flags);
  }

  public AccidentEvent(Parcel in) {
    this.accidentId = in.readString();
    this.timestampMillis = in.readLong();
    // GeoLocation's class loader lets the nested parcelable be resolved, and a location written as
    // null reads back as null.
    this.location = in.readParcelable(GeoLocation.class.getClassLoader());
    this.driveId = in.readString();
    this.tripId = in.readString();
    String confidenceName = in.readString();
    this.confidence = confidenceName != null ? GallevoAccidentConfidence.valueOf(confidenceName) : null;
    this.source = in.readString();
    this.flags = in.readInt();
  }

  public static final Parcelable.Creator<AccidentEvent> CREATOR = new Parcelable.Creator<AccidentEvent>() {
    @Override
    public AccidentEvent createFromParcel(Parcel source) {
      return new AccidentEvent(source);
    }

    @Override
    public AccidentEvent[] newArray(int size) {
      return new AccidentEvent[size];
    }
  };
}
