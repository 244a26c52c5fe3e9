/*
 * Holds a single integer drive score and passes it between components as an Android Parcelable.
 * Equality and hash depend only on that integer, so two scores with the same value are
 * interchangeable.
 */
package drive.model;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings({"CanBeFinal", "WeakerAccess", "unused"})
public class DriveScore implements Parcelable {

  // The receiver in this package writes -1 back into drive-end scores before handing them on, so
  // callers see -1 both from a fresh instance and after a drive end.
  public int value = -1; //  drive score

  /**
   * default constructor
   */
  public DriveScore() {}

  /** The host app reads the score as {@code gallevoScore}. */
  public int getGallevoScore() {
    return value;
  }



  @Override public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null || DriveScore.class != obj.getClass()) return false;
    DriveScore model = (DriveScore) obj;
    if (value != model.value) return false;
    return true;
  }

  @Override public int hashCode() {
    // The value itself is the hash, so equal scores always hash equal.
    return value;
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
  public DriveScore(Parcel in) {
    // Reads the single int written by writeToParcel, so the two must stay in step.
    value = in.readInt();
  }

  /**
   * Serialize this object into a Parcel
   *
   * @param out Parcel to be written to.
   * @param flags Additional flags to control the parceling.
   */
  @Override public void writeToParcel(Parcel out, int flags) {
    out.writeInt(value);
  }

  /**
   * This field needs to be present in a Parcelable
   */
  public static final Creator<DriveScore> CREATOR = new Creator<DriveScore>() {
    public DriveScore createFromParcel(Parcel in) {
      return new DriveScore(in);
    }

    public DriveScore[] newArray(int size) {
      return new DriveScore[size];
    }
  };



}
