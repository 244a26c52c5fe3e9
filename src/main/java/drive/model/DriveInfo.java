/*
 * Describes one recorded drive: timing, type, mode, distance and speed figures, phone position,
 * identifiers, lists of waypoints, driving events and warnings, plus a score and event ratings. It
 * is a mutable value type whose equals, hashCode and Parcel round trip each cover all seventeen
 * fields. The nested DriveWarning enum is itself Parcelable, so the warnings list can travel with
 * writeTypedList. Writing and reading must keep the same field order, and the lists must already
 * exist when the Parcel constructor fills them.
 */
package drive.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallevo.sdk.PhonePosition;
import com.gallevo.sdk.GallevoDriveType;
import com.gallevo.sdk.GallevoUserMode;

import java.util.ArrayList;

public class DriveInfo implements Parcelable {

	  public String driveId;
	  public long startTimeMillis;
	  public long endTimeMillis;
	  public GallevoDriveType driveType;
	  public GallevoUserMode userMode;
	  public double distanceMeters = 0;
	  /**
	   * -1 is the starting speed value; distance starts at 0 and phonePosition at UNKNOWN, so
	   * neither of those starts null.
	   */
	  public double averageSpeed = -1;
	  public double maxSpeed = -1;
	  public PhonePosition phonePosition = PhonePosition.UNKNOWN;
	  /**
	   * The lists, score and ratings are created by initializers, so a new instance always has
	   * them. The Parcel constructor relies on these lists existing before its body runs.
	   */
	  public ArrayList<TimedRecord> waypoints = new ArrayList<>();
	  public ArrayList<DrivingEvent> events = new ArrayList<>();
	  public String trackingId;
	  public String sessionId;
	  public DriveScore score = new DriveScore();
	  public InsurancePeriod insurancePeriod;
	  public EventRatings eventRatings = new EventRatings();
	  public ArrayList<DriveWarning> warnings = new ArrayList<>();

	  public DriveInfo() {
	  }

	@Override
	public boolean equals(Object o1) {
		if (this == o1) {
			return true;
		}
		if (o1 == null || getClass() != o1.getClass()) {
			return false;
		}

		DriveInfo o = (DriveInfo) o1;

		if (startTimeMillis != o.startTimeMillis) {
			return false;
		}
		if (endTimeMillis != o.endTimeMillis) {
			return false;
		}
		// Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
		// the doubleToLongBits hashing below.
		if (Double.compare(o.distanceMeters, distanceMeters) != 0) {
			return false;
		}
		if (Double.compare(o.averageSpeed, averageSpeed) != 0) {
			return false;
		}
		if (Double.compare(o.maxSpeed, maxSpeed) != 0) {
			return false;
		}
		// driveId is dereferenced without a null check, here and in hashCode, so it must be set
		// before an instance is compared or hashed.
		if (!driveId.equals(o.driveId)) {
			return false;
		}
		if (driveType != o.driveType) {
			return false;
		}
		if (userMode != o.userMode) {
			return false;
		}
		if (phonePosition != o.phonePosition) {
			return false;
		}
		if (!waypoints.equals(o.waypoints)) {
			return false;
		}
		if (trackingId != null ?
				!trackingId.equals(o.trackingId) :
				o.trackingId != null) {
			return false;
		}
		if (sessionId != null ?
				!sessionId.equals(o.sessionId) :
				o.sessionId != null) {
			return false;
		}
		// insurancePeriod is an enum, so identity comparison also handles null on either side.
		if (insurancePeriod != o.insurancePeriod) {
			return false;
		}
		if (!events.equals(o.events)) {
			return false;
		}
		if (!score.equals(o.score)) {
			return false;
		}
		if (!eventRatings.equals(o.eventRatings)) {
			return false;
		}
		return warnings.equals(o.warnings);
	  }

	@Override
	public int hashCode() {
		int result = driveId.hashCode();
		result = 31 * result + (int) (startTimeMillis ^ (startTimeMillis >>> 32));
		result = 31 * result + (int) (endTimeMillis ^ (endTimeMillis >>> 32));
		// driveType and phonePosition are hashed and later written without null checks, so both
		// must be non-null; userMode may be null.
		result = 31 * result + driveType.hashCode();
		result = 31 * result + (userMode != null ? userMode.hashCode() : 0);
		long temp;
		temp = Double.doubleToLongBits(distanceMeters);
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(averageSpeed);
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(maxSpeed);
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		result = 31 * result + phonePosition.hashCode();
		result = 31 * result + waypoints.hashCode();
		result = 31 * result + (trackingId != null ? trackingId.hashCode() : 0);
		result = 31 * result + (sessionId != null ? sessionId.hashCode() : 0);
		result = 31 * result + (insurancePeriod != null ? insurancePeriod.hashCode() : 0);
		result = 31 * result + events.hashCode();
		// Only the score's value feeds the hash, while equals compares the whole score object.
		result = 31 * result + score.value;
		result = 31 * result + (eventRatings.hashCode());
		result = 31 * result + warnings.hashCode();
		return result;
	  }

	  @Override
	  public String toString() {
	    final StringBuilder sb = new StringBuilder();
	    sb.append("DriveInfo{");
	    sb.append("driveId='").append(driveId).append('\'');
	    sb.append(", startTimeMillis=").append(startTimeMillis);
	    sb.append(", endTimeMillis=").append(endTimeMillis);
	    sb.append(", driveType=").append(driveType);
	    sb.append(", userMode=").append(userMode);
	    sb.append(", distanceMeters=").append(distanceMeters);
	    sb.append(", averageSpeed=").append(averageSpeed);
	    sb.append(", maxSpeed=").append(maxSpeed);
	    // Waypoints and events appear as their sizes, not their contents.
	    sb.append(", waypoints=").append(waypoints.size());
	    sb.append(", trackingId='").append(trackingId).append('\'');
	    sb.append(", sessionId='").append(sessionId).append('\'');
	    sb.append(", events=").append(events.size());
	    sb.append(", insurancePeriod=").append(insurancePeriod);
	    sb.append(", score=").append(score.value);
	    sb.append(", event ratings=").append(eventRatings.toString());
	    sb.append(", warnings=").append(warnings.toString());
	    sb.append('}');
	    return sb.toString();
	  }

	  @Override
	  public int describeContents() {
	    return 0;
	  }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.driveId);
		dest.writeLong(this.startTimeMillis);
		dest.writeLong(this.endTimeMillis);
		// Enums travel as constant names. driveType and phonePosition are written unguarded, while
		// userMode and insurancePeriod write null when absent and read back as null.
		dest.writeString(this.driveType.name());
		dest.writeString(this.userMode == null ? null : this.userMode.name());
		dest.writeDouble(this.distanceMeters);
		dest.writeDouble(this.averageSpeed);
		dest.writeDouble(this.maxSpeed);
		dest.writeString(this.phonePosition.name());
		dest.writeString(this.trackingId);
		dest.writeString(this.sessionId);
		// Each typed list is written as a count followed by each element's own writeToParcel
		// output, so the element classes fix their own layout.
		dest.writeTypedList(this.waypoints);
		dest.writeTypedList(this.events);
		dest.writeParcelable(this.score, flags);
		dest.writeString(this.insurancePeriod == null ? null : this.insurancePeriod.name());
		dest.writeParcelable(this.eventRatings, flags);
		dest.writeTypedList(this.warnings);
	}

	public DriveInfo(Parcel in) {
		this.driveId = in.readString();
		this.startTimeMillis = in.readLong();
		this.endTimeMillis = in.readLong();
		// valueOf throws if the name is null or unknown, so a Parcel written with a different set
		// of enum constants fails here.
		this.driveType = GallevoDriveType.valueOf(in.readString());
		String s = in.readString();
		this.userMode = (s == null ? null : GallevoUserMode.valueOf(s));
		this.distanceMeters = in.readDouble();
		this.averageSpeed = in.readDouble();
		this.maxSpeed = in.readDouble();
		this.phonePosition = PhonePosition.valueOf(in.readString());
		this.trackingId = in.readString();
		this.sessionId = in.readString();
		// readTypedList fills the lists created by the field initializers, which run before this
		// constructor body.
		in.readTypedList(this.waypoints, TimedRecord.CREATOR);
		in.readTypedList(this.events, DrivingEvent.CREATOR);
		// score and eventRatings are replaced by whatever the Parcel holds, which is null if null
		// was written.
		this.score = in.readParcelable(DriveScore.class.getClassLoader());
		String s2 = in.readString();
		if (s2 != null) {
			this.insurancePeriod = InsurancePeriod.valueOf(s2);
		}
		this.eventRatings = in.readParcelable(EventRatings.class.getClassLoader());
		in.readTypedList(warnings, DriveWarning.CREATOR);
	  }

	public static final Parcelable.Creator<DriveInfo> CREATOR =
			new Parcelable.Creator<DriveInfo>() {
	        @Override
			public DriveInfo createFromParcel(Parcel source) {
				return new DriveInfo(source);
	        }

	          @Override
	          public DriveInfo[] newArray(int size) {
	            return new DriveInfo[size];
	          }
	        };

	/**
	 * Each warning writes only its constant name, and the Creator reads it back with valueOf, so a
	 * name the reader's enum lacks throws IllegalArgumentException.
	 */
	public enum DriveWarning implements Parcelable {
		UnexpectedTripDuration;

		public static final Creator<DriveWarning> CREATOR = new Creator<DriveWarning>() {
			@Override
			public DriveWarning createFromParcel(Parcel source) {
				String name = source.readString();
				return DriveWarning.valueOf(name);
			}

			@Override
			public DriveWarning[] newArray(int size) {
				return new DriveWarning[size];
			}
		};

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(name());
		}

	}
}
