/*
 * Provides a base for sensor data consumers. Subclasses implement the four callbacks, and process
 * merges up to four streams into a single run of callback calls. The calls come in ascending
 * timestamp order as long as each stream is itself in order. A null stream is treated as empty.
 */
package app.sensor;

import app.util.SdkUtil;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.HighFreqGps;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.PhoneScreenTap;
import com.gallevo.sdk.detection.FilteredGpsIterator;

public abstract class SensorDataProcessor {
    public abstract void onGps(GPS gps);

    public abstract void onHighFreqGps(HighFreqGps highFreqGps);

    public abstract void onMotion(Motion motion);

    public abstract void onPhoneScreenTap(PhoneScreenTap phoneScreenTap);

    private boolean hasData(DataStoreIterator<?> stream) {
        return stream != null && stream.hasNext();
    }

    // Merges the four streams by timestamp, handing out the earliest buffered point on each pass.
    public void process(FilteredGpsIterator<GPS> gpsStream, DataStoreIterator<Motion> motionStream, DataStoreIterator<PhoneScreenTap> tapStream, FilteredGpsIterator<HighFreqGps> highFreqGpsStream) {
        // Each stream has one pending slot. A point stays in its slot across passes until it is
        // handed out, and an empty slot is refilled from its stream only on the next pass.
        GPS gps = null;
        HighFreqGps highFreqGps = null;
        int gpsCount = 0;
        int motionCount = 0;
        int tapCount = 0;
        int highFreqGpsCount = 0;
        Motion motion = null;
        PhoneScreenTap phoneScreenTap = null;
        while (true) {
            // The loop ends only when all four slots are empty and all four streams are exhausted,
            // so a point already pulled is never lost.
            if (gps == null && motion == null && phoneScreenTap == null && highFreqGps == null && !hasData(gpsStream) && !hasData(motionStream) && !hasData(tapStream) && !hasData(highFreqGpsStream)) {
                SdkUtil.logVerbose("SensorDataProcessor", "process", "Number of gps, motion, tap and high freq gps points processed: %d, %d, %d and %d resp.", new Object[]{Integer.valueOf(gpsCount), Integer.valueOf(motionCount), Integer.valueOf(tapCount), Integer.valueOf(highFreqGpsCount)});
                return;
            }
            // An empty slot with no data left counts as Long.MAX_VALUE, so it never wins while any
            // other point is pending.
            long highFreqGpsTime = Long.MAX_VALUE;
            long gpsTime = gps != null ? gps.timestamp : hasData(gpsStream) ? (gps = gpsStream.next()).timestamp : Long.MAX_VALUE;
            long motionTime = motion != null ? motion.timestamp : hasData(motionStream) ? (motion = motionStream.next()).timestamp : Long.MAX_VALUE;
            long tapTime = phoneScreenTap != null ? phoneScreenTap.timestamp : hasData(tapStream) ? (phoneScreenTap = tapStream.next()).timestamp : Long.MAX_VALUE;
            if (highFreqGps != null || hasData(highFreqGpsStream)) {
                if (highFreqGps == null) {
                    highFreqGps = highFreqGpsStream.next();
                    highFreqGpsTime = highFreqGps.timestamp;
                } else {
                    highFreqGpsTime = highFreqGps.timestamp;
                }
            }
            // Ties are broken by the strict comparisons. Example: GPS and high-frequency GPS both
            // at 5 goes to high-frequency GPS. Tap and motion both at 5 goes to tap. So tie
            // precedence is high-frequency GPS, then tap, then motion, then GPS.
            if (gpsTime < motionTime && gpsTime < tapTime && gpsTime < highFreqGpsTime) {
                gpsCount++;
                onGps(gps);
                gps = null;
            } else if (motionTime < tapTime && motionTime < highFreqGpsTime) {
                motionCount++;
                onMotion(motion);
                motion = null;
            } else if (tapTime >= highFreqGpsTime) {
                highFreqGpsCount++;
                onHighFreqGps(highFreqGps);
                highFreqGps = null;
            } else {
                tapCount++;
                onPhoneScreenTap(phoneScreenTap);
                phoneScreenTap = null;
            }
        }
    }
}
