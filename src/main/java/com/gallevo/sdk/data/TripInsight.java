/*
 * Holds per-behavior driving scores, each paired with an InsightRating, plus one overall score,
 * all as public mutable fields on DataPoint. Objects are built either empty or through the
 * twelve-argument constructor, which also sets the inherited timestamp. equals and hashCode cover
 * the same eleven fields after delegating to DataPoint. toString prints those fields with the
 * timestamp, and uploadSizeBytes reports a fixed size.
 */
package com.gallevo.sdk.data;

import com.gallevo.sdk.detection.InsightRating;

/**
 * Scores and ratings for a set of driving behaviors in a trip:
 * {@link TripInsight#rapidAccelerationScore}
 * {@link TripInsight#rapidAccelerationRating}
 * {@link TripInsight#hardBrakeScore}
 * {@link TripInsight#hardBrakeRating}
 * {@link TripInsight#hardTurnScore}
 * {@link TripInsight#hardTurnRating}
 * {@link TripInsight#phoneUseScore}
 * {@link TripInsight#phoneUseRating}
 * {@link TripInsight#overSpeedingScore}
 * {@link TripInsight#overSpeedingRating}
 * and finally the {@link TripInsight#gallevoScore}
 */
public class TripInsight extends DataPoint {

    /**
     * Overall driving score of the trip.
     */
    public double gallevoScore;

    /**
     * Score for rapid acceleration.
     */
    public double rapidAccelerationScore;

    /**
     * Rating for the rapid acceleration score.
     */
    public InsightRating rapidAccelerationRating;

    /**
     * Score for hard braking.
     */
    public double hardBrakeScore;

    /**
     * Rating for the hard brake score.
     */
    public InsightRating hardBrakeRating;

    /**
     * Score for hard turns.
     */
    public double hardTurnScore;

    /**
     * Rating for the hard turn score.
     */
    public InsightRating hardTurnRating;

    /**
     * Score for phone use while driving.
     */
    public double phoneUseScore;


    /**
     * Rating for the phone use score.
     */
    public InsightRating phoneUseRating;

    /**
     * Score for over speeding.
     */
    public double overSpeedingScore;

    /**
     * Rating for the over speeding score.
     */
    public InsightRating overSpeedingRating;

    /**
     * Only objects whose runtime class is exactly TripInsight pass. Because it compares against
     * TripInsight.class rather than getClass(), two instances of a subclass are never equal unless
     * they are the same object.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || TripInsight.class != o.getClass()) {
            return false;
        }

        // Inherited state is checked by DataPoint.equals before any score is read.
        if (!super.equals(o)) {
            return false;
        }

        TripInsight that = (TripInsight) o;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, matching the
        // bit-pattern hashing in hashCode. Scores of 0.0 and -0.0 therefore make two otherwise
        // identical insights unequal.
        if (Double.compare(that.rapidAccelerationScore, rapidAccelerationScore) != 0) {
            return false;
        }
        if (Double.compare(that.phoneUseScore, phoneUseScore) != 0) {
            return false;
        }
        if (Double.compare(that.hardBrakeScore, hardBrakeScore) != 0) {
            return false;
        }
        if (Double.compare(that.overSpeedingScore, overSpeedingScore) != 0) {
            return false;
        }
        if (Double.compare(that.hardTurnScore, hardTurnScore) != 0) {
            return false;
        }
        if (Double.compare(that.gallevoScore, gallevoScore) != 0) {
            return false;
        }
        // Ratings are compared with != and so by reference; two null ratings match.
        if (phoneUseRating != that.phoneUseRating) {
            return false;
        }
        if (rapidAccelerationRating != that.rapidAccelerationRating) {
            return false;
        }
        if (hardBrakeRating != that.hardBrakeRating) {
            return false;
        }
        if (overSpeedingRating != that.overSpeedingRating) {
            return false;
        }
        return hardTurnRating == that.hardTurnRating;
    }

    @Override
    public int hashCode() {
        // Starts from the superclass hash and mixes in fields in the same order equals checks
        // them, multiplying by 31 at each step.
        int result = super.hashCode();
        long temp;
        temp = Double.doubleToLongBits(rapidAccelerationScore);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(phoneUseScore);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(hardBrakeScore);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(overSpeedingScore);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(hardTurnScore);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        // Example of the double folding: -0.0 has bits 0x8000000000000000, whose halves XOR to
        // 0x80000000, so it contributes -2147483648 where 0.0 contributes 0.
        temp = Double.doubleToLongBits(gallevoScore);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        // Null ratings contribute 0 instead of throwing.
        result = 31 * result + (phoneUseRating != null ? phoneUseRating.hashCode() : 0);
        result = 31 * result + (rapidAccelerationRating != null ?
                rapidAccelerationRating.hashCode() : 0);
        result = 31 * result + (hardBrakeRating != null ? hardBrakeRating.hashCode() : 0);
        result = 31 * result + (overSpeedingRating != null ? overSpeedingRating.hashCode() : 0);
        result = 31 * result + (hardTurnRating != null ? hardTurnRating.hashCode() : 0);
        return result;
    }

    /**
     * Prints the timestamp first, then each score before its rating, with gallevoScore last; a
     * null rating prints as null.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TripInsight: ");
        sb.append("timestamp: ");
        sb.append(timestamp);
        sb.append(", rapidAccelerationScore = ");
        sb.append(rapidAccelerationScore);
        sb.append(", rapidAccelerationRating = ");
        sb.append(rapidAccelerationRating);
        sb.append(", hardBrakeScore = ");
        sb.append(hardBrakeScore);
        sb.append(", hardBrakeRating = ");
        sb.append(hardBrakeRating);
        sb.append(", hardTurnScore = ");
        sb.append(hardTurnScore);
        sb.append(", hardTurnRating = ");
        sb.append(hardTurnRating);
        sb.append(", phoneUseScore = ");
        sb.append(phoneUseScore);
        sb.append(", phoneUseRating = ");
        sb.append(phoneUseRating);
        sb.append(", overSpeedingScore = ");
        sb.append(overSpeedingScore);
        sb.append(", overSpeedingRating = ");
        sb.append(overSpeedingRating);
        sb.append(", gallevoScore = ");
        sb.append(gallevoScore);
        return sb.toString();
    }

    /**
     * Leaves scores at 0.0 and ratings null.
     */
    public TripInsight() {
    }

    /**
     * Parameters come in score-then-rating pairs, in the same order toString prints them, with
     * gallevoScore and then the inherited timestamp last. Swapping two double arguments compiles
     * silently, so call sites must keep this order.
     */
    public TripInsight(double rapidAccelerationScore,
                       InsightRating rapidAccelerationRating,
                       double hardBrakeScore,
                       InsightRating hardBrakeRating,
                       double hardTurnScore,
                       InsightRating hardTurnRating,
                       double phoneUseScore,
                       InsightRating phoneUseRating,
                       double overSpeedingScore,
                       InsightRating overSpeedingRating,
                       double gallevoScore,
                       long timestamp) {
        this.rapidAccelerationScore = rapidAccelerationScore;
        this.rapidAccelerationRating = rapidAccelerationRating;
        this.hardBrakeScore = hardBrakeScore;
        this.hardBrakeRating = hardBrakeRating;
        this.hardTurnScore = hardTurnScore;
        this.hardTurnRating = hardTurnRating;
        this.phoneUseScore = phoneUseScore;
        this.phoneUseRating = phoneUseRating;
        this.overSpeedingScore = overSpeedingScore;
        this.overSpeedingRating = overSpeedingRating;
        this.gallevoScore = gallevoScore;
        // This is the only inherited field this constructor sets.
        this.timestamp = timestamp;
    }

    /**
     * Fixed 76 bytes regardless of field values.
     */
    @Override
    public int uploadSizeBytes() {
        return 76;
    }
}
