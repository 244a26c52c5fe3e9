package app.family.ui.history;

import android.content.Context;

import androidx.core.util.Pair;

import com.evdaro.safefound.R;

import java.util.Locale;

/** Formats a trip's distance and speed for display, and picks the colours of its score ring. */
public final class DistanceFormatter {

    private DistanceFormatter() {
    }

    /** A distance given in meters, shown in kilometers with one decimal. */
    public static String formatDistance(Context context, double meters) {
        return String.format(Locale.getDefault(), "%.1f km", meters / 1000.0);
    }

    /** A speed given in km/h, shown as a whole number. */
    public static String formatSpeed(Context context, double kmph) {
        return String.format(Locale.getDefault(), "%d km/h", Math.round(kmph));
    }

    /** The colour resource of a score from 0 to 100: good from 80, fair from 50, poor below. */
    public static int getScoreColorRes(double score) {
        if (score >= 80) {
            return R.color.trip_score_good;
        }
        return score >= 50 ? R.color.trip_score_fair : R.color.trip_score_poor;
    }

    /** The ring's colour resources: the inside (the track) and the outside (the score's colour). */
    public static Pair<Integer, Integer> getScoreColor(Double score) {
        return new Pair<>(R.color.trip_score_track, getScoreColorRes(score == null ? 0 : score));
    }
}
