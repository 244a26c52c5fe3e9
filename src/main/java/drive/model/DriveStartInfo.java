/*
 * Carries what is known when a drive begins (ids, start time, start location and insurance period)
 * and moves it between components as a Parcelable. writeToParcel and the Parcel constructor must
 * handle fields in the same order. The nested GeoLocation goes through its own parcel form, and
 * the InsurancePeriod enum is stored by name. equals, hashCode and toString cover all six fields.
 */
package drive.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Drive Start information, including the location where the drive started.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class DriveStartInfo implements Parcelable {

  /** Drive Id for this drive */
  public String driveId;

  /** Drive start time in epoch timestamp. */
  public long startTimeMillis;

  /** Geolocation of where the drive started. */
  public GeoLocation startLocation;

  /** Tracking id of the drive */
  public String trackingId;

  /** Id for the session */
  public String sessionId;

  /** Drive's insurance period */
  public InsurancePeriod insurancePeriod;

  /** Constructor */
  public DriveStartInfo() {}


  @Override public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null || DriveStartInfo.class != obj.getClass()) return false;
    DriveStartInfo model = (DriveStartInfo) obj;
    if (startTimeMillis != model.startTimeMillis) return false;
    if (driveId != null ? !driveId.equals(model.driveId) : model.driveId != null) return false;
    if (startLocation != null ? !startLocation.equals(model.startLocation) : model.startLocation != null) return false;
    if (trackingId != null ? !trackingId.equals(model.trackingId) : model.trackingId != null) return false;
    if (insurancePeriod != null ? !insurancePeriod.equals(model.insurancePeriod) : model.insurancePeriod != null) return false;
    return sessionId != null ? sessionId.equals(model.sessionId) : model.sessionId == null;
  }

  @Override public int hashCode() {
    int result = driveId != null ? driveId.hashCode() : 0;
    // Folds the 64-bit time into 32 bits by XORing its high and low halves. For example,
    // 0x1_00000002 gives 1 ^ 2 = 3.
    result = 31 * result + (int) (startTimeMillis ^ (startTimeMillis >>> 32));
    result = 31 * result + (startLocation != null ? startLocation.hashCode() : 0);
    result = 31 * result + (trackingId != null ? trackingId.hashCode() : 0);
    result = 31 * result + (sessionId != null ? sessionId.hashCode() : 0);
    result = 31 * result + (insurancePeriod != null ? insurancePeriod.hashCode() : 0);
    return result;
  }

  @Override public String toString() {
    final StringBuilder sb = new StringBuilder("DriveStartInfo{");
    sb.append("driveId='").append(driveId).append('\'');
    sb.append(", startTimeMillis=").append(startTimeMillis);
    sb.append(", startLocation=").append(startLocation);
    sb.append(", trackingId='").append(trackingId).append('\'');
    sb.append(", sessionId='").append(sessionId).append('\'');
    sb.append(", insurancePeriod=").append(insurancePeriod);
    sb.append('}');
    return sb.toString();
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
  public DriveStartInfo(Parcel in) {
    driveId = in.readString();
    startTimeMillis = in.readLong();
    // Passes GeoLocation's class loader so the nested parcelable's CREATOR can be resolved. A null
    // location written by writeParcelable comes back as null.
    startLocation = in.readParcelable(GeoLocation.class.getClassLoader());
    trackingId = in.readString();
    sessionId = in.readString();
    // The enum travels as its name string. Null means no period was set, while a name with no
    // matching constant makes valueOf throw IllegalArgumentException.
    String insurancePeriodStr = in.readString();
    if (insurancePeriodStr != null) {
      insurancePeriod = InsurancePeriod.valueOf(insurancePeriodStr);
    }
  }

  /**
   * Serialize this object into a Parcel
   *
   * @param out Parcel to be written to.
   * @param flags Additional flags to control the parceling.
   */
  @Override public void writeToParcel(Parcel out, int flags) {
    out.writeString(driveId);
    out.writeLong(startTimeMillis);
    out.writeParcelable(startLocation, flags);
    out.writeString(trackingId);
    out.writeString(sessionId);
    // Writing null still fills the slot, so the reader's sequence of strings stays aligned.
    out.writeString(insurancePeriod == null ? null : insurancePeriod.name());
  }

  /**
   * This field needs to be present in a Parcelable
   */
  public static final Creator<DriveStartInfo> CREATOR = new Creator<DriveStartInfo>() {
    public DriveStartInfo createFromParcel(Parcel in) {
      return new DriveStartInfo(in);
    }

    public DriveStartInfo[] newArray(int size) {
      return new DriveStartInfo[size];
    }
  };
}
