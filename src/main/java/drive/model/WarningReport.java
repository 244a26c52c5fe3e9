/*
 * Groups a list of WarningEntry and a list of WarningRecord into one Parcelable report, delivered
 * to WarningReportListener. Both lists are exposed only as unmodifiable views. Entries are written
 * before records, and the Parcel constructor reads them in that same order.
 */
package drive.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WarningReport implements Parcelable {
    public final List<WarningEntry> entries;

    public final List<WarningRecord> records;

    public WarningReport(
        final List<WarningEntry> entries,
        final List<WarningRecord> records
    ) {
        // Wraps the caller's lists rather than copying them, so later changes the caller makes
        // still show through. A null list throws NullPointerException, while an empty list gives
        // an empty report.
        this.entries = Collections.unmodifiableList(entries);
        this.records = Collections.unmodifiableList(records);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(entries);
        dest.writeList(records);
    }

    public static final Creator<WarningReport> CREATOR = new Creator<WarningReport>() {
        @Override
        public WarningReport createFromParcel(Parcel source) {
            return new WarningReport(source);
        }

        @Override
        public WarningReport[] newArray(int size) {
            return new WarningReport[size];
        }
    };

    private WarningReport(Parcel in) {
        // Fresh ArrayLists are filled from the parcel, so this report owns its lists outright.
        final List<WarningEntry> entry = new ArrayList<>();
        final List<WarningRecord> record = new ArrayList<>();
        in.readList(entry, WarningEntry.class.getClassLoader());
        in.readList(record, WarningRecord.class.getClassLoader());
        this.entries = Collections.unmodifiableList(entry);
        this.records = Collections.unmodifiableList(record);
    }
}
