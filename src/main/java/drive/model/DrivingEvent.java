/*
 * Holds one driving event: its type, start and end times, start and end locations, severity, an
 * optional turn direction and an optional acceleration vector. The class can be passed through an
 * Android Parcel. writeToParcel and the Parcel constructor must handle fields in exactly the same
 * order. Enum values travel as their name() strings and come back through valueOf. Each optional
 * field is preceded by an int flag of 1 or 0. equals and hashCode both cover every field, so two
 * equal events hash alike.
 */
package drive.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallevo.sdk.GallevoEventSeverity;
import com.gallevo.sdk.GallevoEventType;
import com.gallevo.sdk.GallevoTurnDirection;

public class DrivingEvent implements Parcelable {
    public GallevoEventType eventType;
    public long startTime;
    public long endTime;
    public GeoLocation startLocation;
    public GeoLocation endLocation;
    public GallevoEventSeverity severity;
    public GallevoTurnDirection turnDirection;
    /**
     * Null when no acceleration is recorded; in a parcel it sits behind a presence flag.
     */
    public Vector3 accelerationVector;

    /**
     * Non-static inner class, so each Vector3 is bound to a DrivingEvent instance, as when the
     * Parcel constructor below builds one.
     */
    public class Vector3 {
        public double accelerationX;
        public double accelerationY;
        public double accelerationZ;

        public Vector3() {}

        @Override
        public boolean equals(Object other) {
            if (this == other)  return true;

            if (other == null) return false;
            // Requires the exact class, so a subclass instance never equals a Vector3.
            if (Vector3.class != other.getClass()) return false;

            Vector3 otherVector3 = (Vector3)other;
            // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which
            // matches the bit patterns hashCode uses.
            if (Double.compare(otherVector3.accelerationX, this.accelerationX) != 0) return false;
            if (Double.compare(otherVector3.accelerationY, this.accelerationY) != 0) return false;
            if (Double.compare(otherVector3.accelerationZ, this.accelerationZ) != 0) return false;

            return true;
        }

        @Override
        public int hashCode() {
            // Folds each 64-bit pattern into 32 bits by xoring its high and low halves, then
            // chains X, Y and Z with multiplier 31.
            long longValue = Double.doubleToLongBits(accelerationX);
            int value = (int) (longValue ^ (longValue >>> 32));
            longValue = Double.doubleToLongBits(accelerationY);
            value = 31 * value + (int) (longValue ^ (longValue >>> 32));
            longValue = Double.doubleToLongBits(accelerationZ);
            value = 31 * value + (int) (longValue ^ (longValue >>> 32));
            return value;
        }

        /**
         * Reads X, Y and Z in the same order that DrivingEvent.writeToParcel writes them.
         */
        public Vector3(Parcel in) {
            accelerationX = in.readDouble();
            accelerationY = in.readDouble();
            accelerationZ = in.readDouble();
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)  return true;

        if (other == null) return false;
        if (DrivingEvent.class != other.getClass()) return false;

        DrivingEvent otherEvent = (DrivingEvent) other;
        if (this.startTime != otherEvent.startTime) return false;
        if (this.endTime != otherEvent.endTime) return false;
        if (this.eventType != otherEvent.eventType) return false;
        // Null-safe comparison: two null locations count as equal, and a null on one side only
        // does not.
        if (this.startLocation != null ?
                !this.startLocation.equals(otherEvent.startLocation) :
                otherEvent.startLocation != null) return false;
        if (this.endLocation != null ?
                !this.endLocation.equals(otherEvent.endLocation) :
                otherEvent.endLocation != null) return false;
        if (this.severity != otherEvent.severity) return false;
        if (this.turnDirection != null ?
                !this.turnDirection.equals(otherEvent.turnDirection) :
                otherEvent.turnDirection != null) return false;
        if (this.accelerationVector != null ?
                !this.accelerationVector.equals(otherEvent.accelerationVector) :
                otherEvent.accelerationVector != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // eventType and severity are dereferenced without a null check, so both must be set before
        // hashing.
        int result = this.eventType.hashCode();
        result = 31 * result + (int )(startTime ^ (startTime >>> 32));
        result = 31 * result + (int )(endTime ^ (endTime >>> 32));
        result = 31 * result + (this.startLocation != null ? this.startLocation.hashCode() : 0);
        result = 31 * result + (this.endLocation != null ? this.endLocation.hashCode() : 0);
        result = 31 * result + this.severity.hashCode();
        result = 31 * result + (this.accelerationVector != null ?
                this.accelerationVector.hashCode() :
                0);
        result = 31 * result + (this.turnDirection != null ? this.turnDirection.hashCode() : 0);
        return result;
    }

    public DrivingEvent() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // eventType and severity must be non-null here. Renaming one of their constants breaks
        // parcels already written, because the reader looks names up with valueOf.
        dest.writeString(eventType.name());
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeParcelable(startLocation, flags);
        dest.writeParcelable(endLocation, flags);
        dest.writeString(severity.name());

        // The leading int tells the reader whether a name follows; 0 means nothing follows and the
        // field stays null.
        if (turnDirection != null) {
            dest.writeInt(1);
            dest.writeString(turnDirection.name());
        } else {
            dest.writeInt(0);
        }

        if (accelerationVector != null) {
            dest.writeInt(1);
            dest.writeDouble(accelerationVector.accelerationX);
            dest.writeDouble(accelerationVector.accelerationY);
            dest.writeDouble(accelerationVector.accelerationZ);
        } else {
            dest.writeInt(0);
        }
    }

    public static final Creator<DrivingEvent> CREATOR = new Creator<DrivingEvent>() {
        @Override
        public DrivingEvent createFromParcel(Parcel in) {
            return new DrivingEvent(in);
        }

        @Override
        public DrivingEvent[] newArray(int size) {
            return new DrivingEvent[size];
        }
    };

    public DrivingEvent(Parcel in) {
        // valueOf throws IllegalArgumentException if the string names no constant.
        eventType = GallevoEventType.valueOf(in.readString());
        startTime = in.readLong();
        endTime = in.readLong();
        // GeoLocation's class loader lets the Parcel locate its CREATOR.
        startLocation = in.readParcelable(GeoLocation.class.getClassLoader());
        endLocation = in.readParcelable(GeoLocation.class.getClassLoader());
        severity = GallevoEventSeverity.valueOf(in.readString());

        // When a flag is 0 the matching field keeps its default of null.
        if (in.readInt() != 0) {
            turnDirection = GallevoTurnDirection.valueOf(in.readString());
        }

        if (in.readInt() != 0) {
            accelerationVector = new Vector3(in);
        }
    }
}
