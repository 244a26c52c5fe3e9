/*
 * Turns a count of seconds into localized text from the app's plural and string resources, using
 * the largest whole unit that fits. formatPeriod always gives a single unit. formatShortPeriod
 * combines hours and minutes when both are non-zero and the span is under a day, and otherwise
 * falls back to a single unit.
 */
package app.util;

import android.content.Context;

import app.R;

import java.util.concurrent.TimeUnit;

public class DurationFormatter {

    public static final long SECONDS_PER_MINUTE = TimeUnit.MINUTES.toSeconds(1);
    public static final long SECONDS_PER_HOUR = TimeUnit.HOURS.toSeconds(1);
    public static final long SECONDS_PER_DAY = TimeUnit.DAYS.toSeconds(1);

    public static String formatPeriod(Context context, long seconds, boolean capitalize) {
        // Unit ranges: under 60 s gives seconds, under 3600 minutes, under 86400 hours, otherwise
        // days, each truncated; 5400 s gives 1 hour and 90000 s gives 1 day.
        if (seconds < SECONDS_PER_MINUTE) {
            int sec = (int) seconds;
            return context.getResources().getQuantityString(capitalize ? R.plurals.capitalized_period_seconds : R.plurals.period_seconds, sec, seconds);
        } else if (seconds < SECONDS_PER_DAY) {
            if (seconds < SECONDS_PER_HOUR) {
                int min = (int) TimeUnit.SECONDS.toMinutes(seconds);
                return context.getResources().getQuantityString(capitalize ? R.plurals.capitalized_period_minutes : R.plurals.period_minutes, min, min);
            } else {
                int hours = (int) TimeUnit.SECONDS.toHours(seconds);
                return context.getResources().getQuantityString(capitalize ? R.plurals.capitalized_period_hours : R.plurals.period_hours, hours, hours);
            }
        } else {
            int days = (int) TimeUnit.SECONDS.toDays(seconds);
            return context.getResources().getQuantityString(capitalize ? R.plurals.capitalized_period_days : R.plurals.period_days, days, days);
        }
    }


    /**
     * The capitalize flag is ignored, so this overload behaves exactly like the two-argument one.
     */
    public static String formatShortPeriod(Context context, long seconds, boolean capitalize) {
        return formatShortPeriod(context, seconds);
    }

    public static String formatShortPeriod(Context context, long seconds) {
        String text = null;
        int h = (int) TimeUnit.SECONDS.toHours(seconds);
        // From 86400 s upward h is at least 24, so the combined form is skipped and the days
        // branch below is reached.
        if (h < 24) {
            // Worked case: 5400 s gives h 1, a remainder of 1800 s and m 30, so the hours-minutes
            // string is used; 3600 s gives m 0 and falls through to the single-hour string.
            long mS = seconds - (h * SECONDS_PER_HOUR);
            int m = (int) TimeUnit.SECONDS.toMinutes(mS);
            if (h > 0 && m > 0) {
                text = context.getString(R.string.short_period_hours_minutes, h, m);
            }
        }
        if (text == null) {
            if (seconds < SECONDS_PER_MINUTE) {
                text = context.getResources().getString(R.string.short_period_seconds, seconds);
            } else if (seconds < SECONDS_PER_DAY) {
                if (seconds < SECONDS_PER_HOUR) {
                    int m = (int) TimeUnit.SECONDS.toMinutes(seconds);
                    text = context.getResources().getString(R.string.short_period_minutes, m);
                } else {
                    int hours = (int) TimeUnit.SECONDS.toHours(seconds);
                    text = context.getResources().getString(R.string.short_period_hours, hours);
                }
            } else {
                int days = (int) TimeUnit.SECONDS.toDays(seconds);
                text = context.getResources().getString(R.string.short_period_days, days);
            }
        }
        return text;
    }

}
