/*
 * Keeps a trusted boot time and two correction deltas in preferences, so that AppBlocker's period
 * check can subtract changes made to the device date and time zone. Each public method reacts to
 * one system or server event. onBootReceived and onServerTimeChanged set the trusted boot time,
 * onDateTimeChanged measures the clock shift against it, and onTimeZoneChanged measures the zone
 * shift.
 */
package app.block;

import android.os.SystemClock;

import app.settings.DeviceSettings;
import app.settings.SyncTimePrefs;
import app.util.DateFormats;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import u.a.a;

public class SystemTimeTracker {

    public static final TimeZone utcTimeZone = TimeZone.getTimeZone("UTC");

    /**
     * Epoch milliseconds; the UTC zone changes only the Calendar fields, not this value.
     */
    public static long currentUtcMillis() {
        return Calendar.getInstance(utcTimeZone).getTimeInMillis();
    }

    public static void onBootReceived() {
        a.d.c("onBootReceived");
        if (SyncTimePrefs.getBootDateDelta() != 0) {
            // Boot time as the corrected clock sees it: now minus uptime minus the stored clock
            // delta, so a delta in force before the reboot is kept.
            SyncTimePrefs.setTrustedBootDate(currentUtcMillis() - SystemClock.elapsedRealtime() - SyncTimePrefs.getBootDateDelta());
        } else {
            SyncTimePrefs.setTrustedBootDate(currentUtcMillis() - SystemClock.elapsedRealtime());
        }
    }

    public static void onDateTimeChanged() {
        a.d.c("onDateTimeChanged");
        long elapsedRealTimeNow = SystemClock.elapsedRealtime();
        long trustedBootDate = SyncTimePrefs.getTrustedBootDate();
        long currentTime = currentUtcMillis();
        long unreliableBootDate = currentTime - elapsedRealTimeNow;
        a.d.a("calculateBootDelta: trustedBootDate: %s | currentTime:%s | unreliableBootDate: %s",
                DateFormats.formatIso8601(new Date(trustedBootDate)), DateFormats.formatIso8601(new Date(currentTime)),
                DateFormats.formatIso8601(new Date(unreliableBootDate)));
        // Delta = boot time implied by the clock minus trusted boot time; e.g. a trusted boot at
        // 10:00 with the clock moved one hour ahead gives 11:00 − 10:00 = 3,600,000 ms, which
        // AppBlocker subtracts.
        DeviceSettings.prefs.edit().putLong("X-phonenear-boot-date-delta", unreliableBootDate - trustedBootDate).apply();
    }

    public static void onServerTimeChanged() {
        a.d.c("onServerTimeChanged");
        SyncTimePrefs.setTrustedBootDate(SyncTimePrefs.getServerTime() - SystemClock.elapsedRealtime());
    }

    public static void onTimeZoneChanged() {
        a.d.c("onTimeZoneChanged");

        TimeZone tz = Calendar.getInstance().getTimeZone();
        long dstSaving = tz.inDaylightTime(new Date()) ? tz.getDSTSavings() : 0;
        long intendedOffsetAndDst = tz.getRawOffset() + dstSaving;

        long currentOffsetWithoutDst = SyncTimePrefs.getTrustedTimezone();
        long dstSavingsSetByFramework = SyncTimePrefs.getTimezoneSavings();
        long currentOffsetAndDst = currentOffsetWithoutDst + dstSavingsSetByFramework;

        // Positive when the new zone is ahead of the stored one; e.g. a stored +1 h with no
        // savings and a new +3 h zone without DST give 7,200,000 ms, which the period check
        // subtracts.
        long delta = intendedOffsetAndDst - currentOffsetAndDst;

        DeviceSettings.prefs.edit().putLong("X-phonenear-timezone-delta", delta).apply();
    }
}
