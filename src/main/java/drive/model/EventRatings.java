/*
 * Holds one star rating for each of five driving behaviours: acceleration, braking, speeding,
 * turning and phone handling. Every rating starts at NOT_AVAILABLE, so a category that was never
 * rated has a value rather than null. equals and hashCode cover all five fields, and toString
 * prints them as labelled pairs. In a Parcel the ratings travel as enum names in one fixed order,
 * which writeToParcel and the Parcel constructor must share.
 */
package drive.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.StringUtil;

import com.gallevo.sdk.GallevoStarRating;

public class EventRatings implements Parcelable {
    /**
     * Default used until a rating is assigned; it is also what equals compares against for an
     * unrated category.
     */
    public GallevoStarRating aggressiveAccelerationRating = GallevoStarRating.NOT_AVAILABLE;
    public GallevoStarRating hardBrakeRating = GallevoStarRating.NOT_AVAILABLE;
    public GallevoStarRating speedingRating = GallevoStarRating.NOT_AVAILABLE;
    public GallevoStarRating hardTurnRating = GallevoStarRating.NOT_AVAILABLE;
    public GallevoStarRating phoneHandlingRating = GallevoStarRating.NOT_AVAILABLE;

    public EventRatings() {}

    @Override
    public boolean equals(Object other) {
        if (this == other)  return true;

        if (other == null) return false;
        if (EventRatings.class != other.getClass()) return false;

        EventRatings otherEventRatings = (EventRatings)other;
        // Enum constants are singletons, so != compares the rating values directly.
        if (this.aggressiveAccelerationRating != otherEventRatings.aggressiveAccelerationRating) return false;
        if (this.hardBrakeRating != otherEventRatings.hardBrakeRating) return false;
        if (this.speedingRating != otherEventRatings.speedingRating) return false;
        if (this.hardTurnRating != otherEventRatings.hardTurnRating) return false;
        if (this.phoneHandlingRating != otherEventRatings.phoneHandlingRating) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Tolerates null fields, unlike writeToParcel, which calls name() on each one and so needs
        // all five set.
        int result = this.aggressiveAccelerationRating != null ? this.aggressiveAccelerationRating.hashCode() : 0;
        result = 31 * result + (this.hardBrakeRating != null ? this.hardBrakeRating.hashCode() : 0);
        result = 31 * result + (this.speedingRating != null ? this.speedingRating.hashCode() : 0);
        result = 31 * result + (this.hardTurnRating != null ? this.hardTurnRating.hashCode() : 0);
        result = 31 * result + (this.phoneHandlingRating != null ? this.phoneHandlingRating.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return StringUtil.newStringBuilder("AggressiveAcceleration Rating=")
                .append(aggressiveAccelerationRating).append(", HardBrake Rating=")
                .append(hardBrakeRating).append(", Speeding Rating=").append(speedingRating)
                .append(", HardTurn Rating=").append(hardTurnRating)
                .append(", PhoneHandling Rating=").append(phoneHandlingRating).toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes aggressive acceleration, hard brake, speeding, hard turn and phone handling, in
        // that order. The Parcel constructor reads back in the same sequence, so swapping two
        // lines silently swaps those ratings.
        dest.writeString(aggressiveAccelerationRating.name());
        dest.writeString(hardBrakeRating.name());
        dest.writeString(speedingRating.name());
        dest.writeString(hardTurnRating.name());
        dest.writeString(phoneHandlingRating.name());
    }

    public static final Creator<EventRatings> CREATOR = new Creator<EventRatings>() {
        @Override
        public EventRatings createFromParcel(Parcel in) {
            return new EventRatings(in);
        }

        @Override
        public EventRatings[] newArray(int size) {
            return new EventRatings[size];
        }
    };

    public EventRatings(Parcel in) {
        // valueOf throws IllegalArgumentException for a name that is not a GallevoStarRating
        // constant.
        aggressiveAccelerationRating = GallevoStarRating.valueOf(in.readString());
        hardBrakeRating = GallevoStarRating.valueOf(in.readString());
        speedingRating = GallevoStarRating.valueOf(in.readString());
        hardTurnRating = GallevoStarRating.valueOf(in.readString());
        phoneHandlingRating = GallevoStarRating.valueOf(in.readString());
    }
}
