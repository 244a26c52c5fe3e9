package app.sensor;

import android.os.Parcel;
import android.os.Parcelable;

/** One finished SDK network request, broadcast for the network metrics. */
public class NetworkEvent implements Parcelable {
  public final String key;
  public final boolean success;
  public final boolean wifi;
  public final long bytes;
  public final long latency;

  public NetworkEvent(String key, boolean success, boolean wifi, long bytes, long latency) {
    this.key = key;
    this.success = success;
    this.wifi = wifi;
    this.bytes = bytes;
    this.latency = latency;
  }

  protected NetworkEvent(Parcel in) {
    key = in.readString();
    success = in.readByte() != 0;
    wifi = in.readByte() != 0;
    bytes = in.readLong();
    latency = in.readLong();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(key);
    dest.writeByte((byte) (success ? 1 : 0));
    dest.writeByte((byte) (wifi ? 1 : 0));
    dest.writeLong(bytes);
    dest.writeLong(latency);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<NetworkEvent> CREATOR = new Creator<NetworkEvent>() {
    @Override
    public NetworkEvent createFromParcel(Parcel in) {
      return new NetworkEvent(in);
    }

    @Override
    public NetworkEvent[] newArray(int size) {
      return new NetworkEvent[size];
    }
  };
}
