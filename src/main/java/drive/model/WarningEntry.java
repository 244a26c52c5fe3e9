/*
 * Wraps one WarningType so it can travel in a Parcel. writeToParcel stores the type's name, and
 * the Parcel constructor restores it with valueOf. The type must therefore be non-null when
 * written, and its name must still exist when read.
 */
package drive.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WarningEntry implements Parcelable {
    /**
     * Warning type identifying the warning.
     */
    public final WarningType type;

    public WarningEntry(final WarningType type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type.name());
    }

    public static final Creator<WarningEntry> CREATOR = new Creator<WarningEntry>() {
        @Override
        public WarningEntry createFromParcel(Parcel source) {
            return new WarningEntry(source);
        }

        @Override
        public WarningEntry[] newArray(int size) {
            return new WarningEntry[size];
        }
    };

    public WarningEntry(Parcel in) {
        // An unknown name makes valueOf throw IllegalArgumentException.
        type = WarningType.valueOf(in.readString());
    }
}
