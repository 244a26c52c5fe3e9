/*
 * Carries a pair of DriveState values across Android Parcels by writing each one as its enum name,
 * with null kept as null.
 */
package app.sensor;

import android.os.Parcel;
import android.os.Parcelable;

public class TripTransitionEvent implements Parcelable {
    public DriveState firstState;
    public DriveState secondState;

    public TripTransitionEvent(DriveState firstState, DriveState secondState) {
        this.firstState = firstState;
        this.secondState = secondState;
    }

    public String getFirstStateName() {
        return firstState == null ? null : firstState.name();
    }

    public String getSecondStateName() {
        return secondState == null ? null : secondState.name();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the two strings in this same order, so the order of these
        // writes must not change.
        dest.writeString(firstState == null ? null : firstState.name());
        dest.writeString(secondState == null ? null : secondState.name());
    }

    public static final Creator<TripTransitionEvent> CREATOR = new Creator<TripTransitionEvent>() {
        @Override
        public TripTransitionEvent createFromParcel(Parcel in) {
            return new TripTransitionEvent(in);
        }

        @Override
        public TripTransitionEvent[] newArray(int size) {
            return new TripTransitionEvent[size];
        }
    };

    public TripTransitionEvent(Parcel in) {
        String first = in.readString();
        String second = in.readString();
        // valueOf throws IllegalArgumentException if a name matches no DriveState constant.
        this.firstState = first == null ? null : DriveState.valueOf(first);
        this.secondState = second == null ? null : DriveState.valueOf(second);
    }
}
