/*
 * Record of a label, two flags and a start and end time that can travel in an Android Parcel.
 * writeToParcel and the private Parcel constructor must use the same order: label, enabled,
 * active, startTime, endTime. CREATOR calls that constructor when a parcel is unpacked.
 */
package app.sensor;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableRecord implements Parcelable {
    public boolean enabled;
    public boolean active;
    public long startTime;
    public long endTime;
    public String label;
    public ParcelableRecord(String label, boolean enabled, boolean active, long startTime, long endTime) {
        this.enabled = enabled;
        this.active = active;
        this.startTime = startTime;
        this.endTime = endTime;
        this.label = label;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        // Booleans go out as 1 or 0; on reading, any non-zero int counts as true.
        dest.writeInt(enabled ? 1 : 0);
        dest.writeInt(active ? 1 : 0);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
    }

    private ParcelableRecord(Parcel in) {
        label = in.readString();
        enabled = in.readInt() != 0;
        active = in.readInt() != 0 ;
        startTime = in.readLong();
        endTime = in.readLong();
    }

    public static final Creator<ParcelableRecord> CREATOR = new Creator<ParcelableRecord>() {
        @Override
        public ParcelableRecord createFromParcel(Parcel in) {
            return new ParcelableRecord(in);
        }

        @Override
        public ParcelableRecord[] newArray(int size) {
            return new ParcelableRecord[size];
        }
    };

    @Override
    public int describeContents() { return 0; }
}
