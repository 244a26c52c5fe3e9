/*
 * Per-trip working state: the data store, the context, the start time, a time source, pending grid
 * locations and a sliding window of high-frequency GPS fixes. A buffer is created active. endTrip
 * closes the attached detection manager, if any, and resets the trip fields.
 */
package app.sensor;

import android.content.Context;

import app.collision.TimeSource;
import app.core.SlidingTimeWindow;
import com.gallevo.sdk.cpp.JDataSource;
import com.gallevo.sdk.data.HighFreqGps;
import com.gallevo.sdk.detection.GisGrid;
import com.gallevo.sdk.detection.TripEndReason;
import com.gallevo.sdk.manager.DetectionConfig;
import com.gallevo.sdk.utilities.Clocks;

import java.util.ArrayList;
import java.util.List;

public class TripBuffer {


    public final TimeSource dataSource;

    public final List<GisGrid> pendingLocations = new ArrayList<GisGrid>();
    public boolean wasPosted;
    public boolean active;

    public JDataSource dataSource2;
    public DetectionConfig tripManager;
    public long startTime;
    public TripDataStore dataStore;
    public Context context;

    public final SlidingTimeWindow<HighFreqGps> gpsCache = new SlidingTimeWindow<HighFreqGps>(
            120,
            HighFreqGps.class);

    public TripBuffer(final TripDataStore dataStore,
                           TimeSource dataSource, long startTime, Context context) {
        this.dataStore = dataStore;
        this.context = context;
        this.active = true;
        this.dataSource = dataSource;
        this.startTime = startTime;
    }

    /**
     * With a null tripManager, only the reset steps run, and wasPosted keeps its previous value.
     */
    public void endTrip(HighFreqGps highFreqGps) {
        if (tripManager != null) {
            tripManager.endTrip(Clocks.now(), highFreqGps, TripEndReason.DriveTimeout);
            // Read before cleanup and before the reference is nulled, since after this method the
            // buffer no longer holds the manager.
            wasPosted = tripManager.wasTripPosted();
            tripManager.cleanup();
        }
        // After this, a second call finds no manager and only repeats the reset.
        tripManager = null;
        active = false;
        dataSource2 = null;
        this.pendingLocations.clear();
    }
}
