/*
 * Parcelable record of one GPS usage episode: reason, timestamp, source and flags. send() wraps it
 * in an Intent whose action and extra key are both gps_usage_event, and broadcasts it in-process
 * through LocalBroadcastHelper. writeToParcel and the Parcel constructor must keep the same field
 * order.
 */
package app.sensor;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public class GpsUsageEvent implements Parcelable {
    /**
     * A receiver reading the extra rebuilds the event through the Parcel constructor.
     */
    public static final Creator<GpsUsageEvent> CREATOR = new Creator() {
        @Override
        public GpsUsageEvent createFromParcel(Parcel parcel) {
            return new GpsUsageEvent(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return new GpsUsageEvent[i];
        }
    };
    public int flags;
    public UsageReason reason;
    public String source;
    public long timestamp;

    public enum UsageReason {
        afterTripEnd,
        inTrip,
        falseInDetection
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public GpsUsageEvent(UsageReason reason2, long timestamp2, String source2, int flags2) {
        this.reason = reason2;
        this.timestamp = timestamp2;
        this.source = source2;
        this.flags = flags2;
    }

    /**
     * Needs a non-null reason; calling name() on a null reason throws NullPointerException.
     */
    public String getReasonName() {
        return this.reason.name();
    }

    public static void send(Context context, UsageReason reason2, long timestamp2, String source2, int flags2) {
        LocalBroadcastHelper helper = LocalBroadcastHelper.getInstance(context);
        GpsUsageEvent gpsUsageEvent = new GpsUsageEvent(reason2, timestamp2, source2, flags2);
        Intent intent = new Intent();
        intent.setAction("gps_usage_event");
        intent.putExtra("gps_usage_event", gpsUsageEvent);
        helper.sendBroadcast(intent);
    }

    @Override
    public void writeToParcel(Parcel dest, int parcelableFlags) {
        String str = null;
        // A null reason is written as a null string, and the Parcel constructor restores it as
        // null.
        if (this.reason != null) {
            str = this.reason.name();
        }
        dest.writeString(str);
        dest.writeLong(this.timestamp);
        dest.writeString(this.source);
        dest.writeInt(this.flags);
    }

    public GpsUsageEvent(Parcel in) {
        String temp = in.readString();
        // valueOf throws IllegalArgumentException for a name not in UsageReason, so renaming a
        // constant breaks reading of parcels written with the old name.
        this.reason = temp == null ? null : UsageReason.valueOf(temp);
        this.timestamp = in.readLong();
        this.source = in.readString();
        this.flags = in.readInt();
    }
}
