/*
 * Converts monotonic elapsed-realtime readings into wall-clock milliseconds, anchored once at
 * class load. The static helpers cast the shared clock to RealClock, so assigning any other Clock
 * throws ClassCastException, and setTime has no effect.
 */
package com.gallevo.sdk.utilities;

import android.os.SystemClock;

import java.util.Date;

public class Clocks {
    public static Clock clock = new RealClock();

    public static long now() {
        return ((RealClock) clock).now();
    }

    public static void setTime(long millis) {
        ((RealClock) clock).setTime(millis);
    }

    public static long toWallTime(long millis) {
        return ((RealClock) clock).toWallTime(millis);
    }

    public interface Clock {
    }

    public static class RealClock implements Clock {
        public static final long wallClockStart = new Date().getTime();
        public static final long elapsedStart = SystemClock.elapsedRealtime();

        public void setTime(long millis) {}

        public long now() {
            return toWallTime(SystemClock.elapsedRealtime());
        }

        public long toWallTime(long elapsedRealtimeMillis) {
            // The offset from the load-time anchor is added to the wall time captured then; for
            // example, wallClockStart 1000 and elapsedStart 500 map a reading of 800 to 1300.
            return wallClockStart + (elapsedRealtimeMillis - elapsedStart);
        }
    }
}
