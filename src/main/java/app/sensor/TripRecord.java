/*
 * Parcelable snapshot of a trip event: a drive state, a timestamp, a start trigger, a score, a
 * label, flags and an index. writeToParcel and the Parcel constructor must handle the seven values
 * in the same order, with enums carried as their name strings. CREATOR lets Android rebuild single
 * records and arrays from a Parcel.
 */
package app.sensor;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallevo.sdk.detection.TripStartTrigger;

public class TripRecord implements Parcelable {

    public DriveState state;
    public long timestamp;
    public TripStartTrigger source;
    public int score;
    public String label;
    public int flags;
    public int index;

    public TripRecord(final DriveState state, final long timestamp,
                      final TripStartTrigger source, final int score, final String label,
                      final int flags, final int index) {
        this.state = state;
        this.timestamp = timestamp;
        this.source = source;
        this.score = score;
        this.label = label;
        this.flags = flags;
        this.index = index;
    }

    /**
     * Returns null when no trigger is set, the same way writeToParcel stores a missing trigger.
     */
    public String getSourceName() {
        return source == null ? null : source.name();
    }

    @Override
    public int describeContents() {
        // 0 because only strings and numbers are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int i) {
        // The write order must match the Parcel constructor field for field; a new value has to be
        // added in both places at the same position.
        dest.writeString(state == null ? null : state.name());
        dest.writeLong(timestamp);
        dest.writeString(source != null ? source.name() : null);
        dest.writeInt(score);
        dest.writeString(label);
        dest.writeInt(flags);
        dest.writeInt(index);
    }

    public static final Creator<TripRecord> CREATOR = new Creator<TripRecord>() {
        @Override
        public TripRecord createFromParcel(final Parcel source) {
            return new TripRecord(source);
        }

        @Override
        public TripRecord[] newArray(final int size) {
            return new TripRecord[size];
        }
    };

    public TripRecord(final Parcel in) {
        // writeToParcel writes null names for null enums
        final String stateName = in.readString();
        // valueOf throws IllegalArgumentException for a name that is not a constant of the enum.
        state = stateName == null ? null : DriveState.valueOf(stateName);
        timestamp = in.readLong();
        final String sourceName = in.readString();
        source = sourceName == null ? null : TripStartTrigger.valueOf(sourceName);
        score = in.readInt();
        label = in.readString();
        flags = in.readInt();
        index = in.readInt();
    }
}
