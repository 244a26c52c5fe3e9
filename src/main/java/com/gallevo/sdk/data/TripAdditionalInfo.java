/*
 * Adds a single string payload to DataPoint, with equality and hashing that include it and an
 * upload size of zero.
 */
package com.gallevo.sdk.data;

public class TripAdditionalInfo extends DataPoint {

    /** Trip features for DVP. */
    public String tripFeaturesForDvp;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof lets subclass instances pass this check, unlike the exact class test in Trip.
        if (!(o instanceof TripAdditionalInfo)) {
            return false;
        }

        if (!super.equals(o)) {
            return false;
        }

        TripAdditionalInfo that = (TripAdditionalInfo) o;

        return tripFeaturesForDvp != null ?
                tripFeaturesForDvp.equals(that.tripFeaturesForDvp) :
                that.tripFeaturesForDvp == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + ((tripFeaturesForDvp != null) ?
                tripFeaturesForDvp.hashCode() : 0);
        return result;
    }

    @Override
    public int uploadSizeBytes() {
        // Reports 0 regardless of the length of tripFeaturesForDvp.
        return 0;
    }
}
