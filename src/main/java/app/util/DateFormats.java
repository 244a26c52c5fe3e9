/*
 * Formats and parses timestamps as text, mostly in UTC, and renders a LocalTime for display. Each
 * method builds its own SimpleDateFormat through createFormat, because that class is not
 * thread-safe. createFormat fixes the US locale, so digits and pattern output do not change with
 * the device language.
 */
package app.util;

import android.content.Context;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallenia.safepath.family.core.data.model.LocalTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import u.a.a;

public final class DateFormats {

    public static final TimeZone UTC_ZONE = TimeZone.getTimeZone("UTC");

    public static String formatIso8601(@Nullable Date date) {
        if (date != null) {
            // The trailing Z is a quoted literal rather than a zone field, so the format must be
            // in UTC for the text to be accurate.
            return createFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", true).format(date);
        } else {
            return null;
        }
    }

    public static String formatIso8601InZone(@Nullable Date date, @NonNull TimeZone tz) {
        if (date != null) {
            // Created in UTC by createFormat and then switched to the caller's zone, so the offset
            // written comes from tz.
            SimpleDateFormat f = createFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", true);
            f.setTimeZone(tz);
            return f.format(date);
        } else {
            return null;
        }
    }

    public static String formatTime(@NonNull Context context, @NonNull LocalTime time) {
        Calendar calendar = Calendar.getInstance();
        // The other calendar fields keep today's date and the current seconds; only the hour and
        // minute come from time.
        calendar.set(Calendar.HOUR_OF_DAY, time.getHour());
        calendar.set(Calendar.MINUTE, time.getMinute());
        return DateUtils.formatDateTime(context, calendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_TIME);
    }

    @Nullable
    public static Date parseIso8601(String text) {
        Date date = null;
        if (text != null) {
            SimpleDateFormat f = createFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", true);
            try {
                // Three patterns are tried in turn: with milliseconds, without them, then a bare
                // date read in the default zone. Null input, or a failure of all three, returns
                // null.
                date = f.parse(text);
            } catch (ParseException ignore1) {
                try {
                    f.applyPattern("yyyy-MM-dd'T'HH:mm:ss'Z'");
                    date = f.parse(text);
                } catch (ParseException ignore2) {
                    try {
                        date = createFormat("yyyy-MM-dd", false).parse(text);
                    } catch (ParseException ex) {
                        a.d.a(ex, "failed to parse date", new Object[0]);
                    }
                }
            }
        }
        return date;
    }

    public static SimpleDateFormat createFormat(@NonNull String pattern, boolean utcZone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        if (utcZone) {
            format.setTimeZone(UTC_ZONE);
        }
        return format;
    }

}
