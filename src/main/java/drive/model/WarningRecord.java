/*
 * Carries a single WarningType through a Parcel by its constant name. The value is final and set
 * once, either directly or when it is read back.
 */
package drive.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WarningRecord implements Parcelable {
    public final WarningType warningType;

    public WarningRecord(WarningType warningType) {
        this.warningType = warningType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // warningType must be non-null here, since name() is called on it.
        dest.writeString(warningType.name());
    }

    public static final Creator<WarningRecord> CREATOR = new Creator<WarningRecord>() {
        @Override
        public WarningRecord createFromParcel(Parcel source) {
            return new WarningRecord(source);
        }

        @Override
        public WarningRecord[] newArray(int size) {
            return new WarningRecord[size];
        }
    };

    public WarningRecord(Parcel in) {
        // Renaming a WarningType constant breaks records parcelled under the old name.
        warningType = WarningType.valueOf(in.readString());
    }
}
