/*
 * Holds one trip's ids, start and end times, a separately stored duration and an optional
 * insurance period, as a mutable value that can be compared, hashed and sent through a Parcel. The
 * Parcel layout does not follow field declaration order, so writeToParcel and the Parcel
 * constructor must be changed together. equals and hashCode use the same seven fields.
 */
package drive.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TripRecord implements Parcelable {

	  public String driveId;
	  public long startTimeMillis;
	  public long endTimeMillis;
	  /**
	   * durationMillis is its own field: nothing here derives it from endTimeMillis minus
	   * startTimeMillis, and equals checks it separately.
	   */
	  public long durationMillis;
	  public String trackingId;
	  public String sessionId;
	  public InsurancePeriod insurancePeriod;

	  public TripRecord() {
	  }

	  @Override
	  public boolean equals(Object o) {
	    if (this == o) return true;
	    if (o == null || TripRecord.class != o.getClass()) return false;

	    TripRecord that = (TripRecord) o;

	    if (startTimeMillis != that.startTimeMillis) return false;
	    if (endTimeMillis != that.endTimeMillis) return false;
	    if (durationMillis != that.durationMillis) return false;
	    if (driveId != null ? !driveId.equals(that.driveId) : that.driveId != null) return false;
	    if (trackingId != null ? !trackingId.equals(that.trackingId) : that.trackingId != null)
	      return false;
	    if (insurancePeriod != null ? !insurancePeriod.equals(that.insurancePeriod) : that.insurancePeriod != null)
	      return false;
	    return sessionId != null ? sessionId.equals(that.sessionId) : that.sessionId == null;
	  }

	  @Override
	  public int hashCode() {
	    // hashCode mixes fields in a different order from equals; this is harmless as long as both
	    // use the same set of fields.
	    int result = driveId != null ? driveId.hashCode() : 0;
	    result = 31 * result + (int) (startTimeMillis ^ (startTimeMillis >>> 32));
	    result = 31 * result + (trackingId != null ? trackingId.hashCode() : 0);
	    result = 31 * result + (sessionId != null ? sessionId.hashCode() : 0);
	    result = 31 * result + (int) (endTimeMillis ^ (endTimeMillis >>> 32));
	    result = 31 * result + (int) (durationMillis ^ (durationMillis >>> 32));
	    result = 31 * result + (insurancePeriod != null ? insurancePeriod.hashCode() : 0);
	    return result;
	  }

	  @Override
	  public int describeContents() {
	    return 0;
	  }

	  @Override
	  public void writeToParcel(Parcel dest, int flags) {
	    // Parcel layout is driveId, start, trackingId, sessionId, end, duration, then the period
	    // name, and the constructor reads in exactly this order.
	    dest.writeString(this.driveId);
	    dest.writeLong(this.startTimeMillis);
	    dest.writeString(this.trackingId);
	    dest.writeString(this.sessionId);
	    dest.writeLong(this.endTimeMillis);
	    dest.writeLong(this.durationMillis);
	    dest.writeString(this.insurancePeriod == null ? null : this.insurancePeriod.name());
	  }

	  public TripRecord(Parcel in) {
	    this.driveId = in.readString();
	    this.startTimeMillis = in.readLong();
	    this.trackingId = in.readString();
	    this.sessionId = in.readString();
	    this.endTimeMillis = in.readLong();
	    this.durationMillis = in.readLong();
	    // A null name leaves insurancePeriod null; an unknown name makes valueOf throw
	    // IllegalArgumentException.
	    String s = in.readString();
	    if (s != null) {
	      this.insurancePeriod = InsurancePeriod.valueOf(s);
	    }
	  }

	  public static final Parcelable.Creator<TripRecord> CREATOR = new Parcelable.Creator<TripRecord>() {
	    @Override
	    public TripRecord createFromParcel(Parcel source) {
	      return new TripRecord(source);
	    }

	    @Override
	    public TripRecord[] newArray(int size) {
	      return new TripRecord[size];
	    }
	  };
}
