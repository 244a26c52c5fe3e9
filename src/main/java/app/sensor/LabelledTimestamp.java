/*
 * Parcelable pair of a text label and a long timestamp, with CREATOR rebuilding instances from a
 * Parcel.
 */
package app.sensor;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class representing a labelled timestamp.
 */
public class LabelledTimestamp implements Parcelable {
    public String label;
    public long createdAt;

    public static final Creator<LabelledTimestamp> CREATOR = new Creator() {
        @Override
        public LabelledTimestamp createFromParcel(Parcel source) {
            return new LabelledTimestamp(source);
        }

        @Override
        public LabelledTimestamp[] newArray(int size) {
            return new LabelledTimestamp[size];
        }
    };

    public LabelledTimestamp(String label, long timestamp) {
        this.label = label;
        this.createdAt = timestamp;
    }

    /**
     * Reads label and then createdAt, the order writeToParcel writes them; changing one side
     * without the other misreads the parcel.
     */
    public LabelledTimestamp(Parcel source) {
        label = source.readString();
        createdAt = source.readLong();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label != null ? label : null);
        dest.writeLong(createdAt);
    }
}
