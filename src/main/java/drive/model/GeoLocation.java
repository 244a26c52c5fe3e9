/*
 * Holds a latitude/longitude pair and parcels it as two doubles, latitude first. Equality compares
 * both coordinates with Double.compare, which keeps it consistent with the bit-based hashCode.
 */
package drive.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A geographic location given by latitude and longitude.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class GeoLocation implements Parcelable {

  /** the latitude of the recorded geo-location */
  public double latitude;

  /** the longitude of the recorded geo-location */
  public double longitude;

  /**
   * Constructor
   */
  public GeoLocation(double latitude, double longitude) {
    this.latitude = latitude;
    this.longitude = longitude;
  }


  @Override public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null || GeoLocation.class != obj.getClass()) return false;
    GeoLocation model = (GeoLocation) obj;
    // Double.compare rather than == treats NaN as equal to NaN and 0.0 as different from -0.0.
    // This matches hashCode, which is built from doubleToLongBits.
    if (Double.compare(model.latitude, latitude) != 0) return false;
    if (Double.compare(model.longitude, longitude) != 0) return false;

    return true;
  }

  @Override public int hashCode() {
    long bits;
    bits = Double.doubleToLongBits(latitude);
    // Each coordinate becomes its 64-bit pattern folded to 32 bits by XORing the halves. The
    // second is then combined as 31 * first + second.
    int result = (int) (bits ^ (bits >>> 32));
    bits = Double.doubleToLongBits(longitude);
    result = 31 * result + (int) (bits ^ (bits >>> 32));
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
  public GeoLocation(Parcel in) {
    // Latitude is read first, then longitude, mirroring writeToParcel.
    latitude = in.readDouble();
    longitude = in.readDouble();
  }

  /**
   * Serialize this object into a Parcel
   *
   * @param out Parcel to be written to.
   * @param flags Additional flags to control the parceling.
   */
  @Override public void writeToParcel(Parcel out, int flags) {
    out.writeDouble(latitude);
    out.writeDouble(longitude);
  }

  /**
   * This field needs to be present in a Parcelable
   */
  public static final Parcelable.Creator<GeoLocation> CREATOR = new Parcelable.Creator<GeoLocation>() {
    public GeoLocation createFromParcel(Parcel in) {
      return new GeoLocation(in);
    }

    public GeoLocation[] newArray(int size) {
      return new GeoLocation[size];
    }
  };
}
