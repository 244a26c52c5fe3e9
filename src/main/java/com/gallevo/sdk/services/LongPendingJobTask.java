/*
 * Decides which periodic SDK jobs are due and launches each one through the TimeSource returned by
 * getUploadService. runPendingJobs reads stored job timestamps, the driver's pending trip ids and
 * the newest stored trip, then applies a rule for each job and hands every chosen job a
 * JobResultCallback. The launcher later calls accept with a Job, which runs the matching task. A
 * timestamp is stored only on SUCCESS, so a failed job stays due and is picked again on the next
 * pass.
 */
package com.gallevo.sdk.services;

import app.sensor.SdkPreferences;

import android.content.Context;

import com.gallevo.sdk.data.Trip;
import com.gallevo.sdk.detection.GallevoBase;
import com.gallevo.sdk.detection.LocalDatabaseCleanupTask;
import com.gallevo.sdk.detection.ResetConnectionsTask;
import com.gallevo.sdk.detection.LameDuckCleanUpTask;
import com.gallevo.sdk.detection.UploadJobTask;
import com.gallevo.sdk.manager.KillSwitchPoller;
import com.gallevo.sdk.utilities.Clocks;

import kotlinx.coroutines.Job;

import com.gallevo.sdk.utilities.GallevoUtil;
import app.sensor.ValueCallback;
import app.sensor.GallevoSharedPreferences;
import app.sensor.TripDataStore;
import app.collision.TimeSource;
import app.scheduling.jobs.JobName;

import java.util.ArrayList;
import java.util.List;

// Runs the periodic jobs whose last successful run is overdue.
public class LongPendingJobTask {

    public Context appContext;

    public LongPendingJobTask(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public void runPendingJobs() {
        GallevoUtil.logDebug("LongPendingJobTask", "run", "Running long pending jobs");
        GallevoBase coreServices = GallevoBase.getInstance(appContext);
        // Without the core instance there are no timestamps or stores to read, so the pass
        // launches nothing.
        if (coreServices == null) {
            return;
        }
        SdkPreferences jobTimes = (SdkPreferences) coreServices.getConfig();
        TimeSource executorServiceHolder = coreServices.getUploadService();
        TripDataStore tripDataStore = coreServices.getTripConfig();
        // Fetched once per pass; this one list both gates the lame-duck job and is shared by every
        // callback created below.
        List<String> pendingTripIdList = coreServices.getTripIds(jobTimes.getDriverId());

        // MAX_JOB has no case in this switch, so requiresRun stays false and it is never launched.
        for (JobName jobName : JobName.values()) {
            boolean requiresRun = false;
            switch(jobName) {
            case UPLOAD:
                long uploadJobTimestamp = jobTimes.getUploadJobTimestamp();
                // Upload also runs before four intervals pass when the newest trip is past the
                // client snapshot's trip watermark. The newest trip is the single row from 0 to
                // now, newest first. Example: a watermark of 1000 and a newest trip at 1500 launch
                // the upload. No stored trip means no run.
                if (!isIntervalElapsed(uploadJobTimestamp, JobName.UPLOAD)) {
                    ArrayList<Trip> trips = tripDataStore.fetchDataPointsSorted(Trip.class,
                                                                0,
                                                                Clocks.now(),
                                                                1,
                                                                TripDataStore.SortOrder.DESC);
                    if (trips.size() < 1) {
                        requiresRun = false;
                    } else {
                        Trip lastTrip = trips.get(0);
                        requiresRun = (tripDataStore.getClientSnapshot().tripWatermark < lastTrip.timestamp);
                    }
                } else {
                    requiresRun = true;
                }
                break;
            case CLEANUP:
                long CleanupJobTimestamp = jobTimes.getLastCleanupJobTimestamp();
                requiresRun = isIntervalElapsed(CleanupJobTimestamp, JobName.CLEANUP);
                break;
            case KILL_SWITCH_POLLER:
                long killSwitchPollerTimestamp = jobTimes.getLastAuthenticationSuccessTimestamp();
                requiresRun = isIntervalElapsed(killSwitchPollerTimestamp, JobName.KILL_SWITCH_POLLER);
                break;
            case LAME_DUCK_WATERMARK:
                long lameDuckWatermarkTimestamp = jobTimes.getLameDuckWatermarkTimestamp();
                // Runs only while the watermark was never set (below 1) and pending ids exist;
                // after one successful run stores a time, this stays false.
                requiresRun = (lameDuckWatermarkTimestamp < 1 && pendingTripIdList != null && pendingTripIdList.size() > 0);
                break;
            case RESET_CONNECTIONS:
                long resetConnectionsTimestamp = jobTimes.getResetConnectionsTimestamp();
                requiresRun = isIntervalElapsed(resetConnectionsTimestamp, JobName.RESET_CONNECTIONS);
                break;
            }
            if (requiresRun) {
                // The work happens later, in accept, once the launcher supplies a Job.
                executorServiceHolder.launch(new JobResultCallback(appContext, jobName, tripDataStore, pendingTripIdList, jobTimes));
            }
        }
    }

    /**
     * Example: intervalSeconds 900 gives a limit of 900*4*1000 = 3,600,000 ms, so a job last run
     * more than an hour ago is due; a stored 0 makes the job due at once.
     */
    public final boolean isIntervalElapsed(long lastRunTimestamp, JobName jobName) {
        // The interval is in seconds; a job counts as overdue after four of its intervals.
        return (Clocks.now() - lastRunTimestamp) > jobName.intervalSeconds * 2 * 2 * 1000;
    }

    /**
     * Holds what one launched job needs; the config is kept as SdkPreferences so accept can write
     * that job's timestamp.
     */
    public class JobResultCallback implements ValueCallback<Job> {
        public Context appContext;
        public JobName jobType;
        public TripDataStore dataStore;
        public List<String> pendingIds;
        public SdkPreferences jobTimes;

        public JobResultCallback(Context appContext, JobName jobType, TripDataStore dataStore, List<String> pendingIds, GallevoSharedPreferences config) {
            this.appContext = appContext;
            this.jobType = jobType;
            this.dataStore = dataStore;
            this.pendingIds = pendingIds;
            this.jobTimes = (SdkPreferences) config;
        }

        /* Implement ValueCallback<Job> Interface*/
        @Override
        public void accept(Job result) {
            // Each branch passes the Job to its task, and only a SUCCESS result records
            // Clocks.now(), which clears the due check on the next pass.
            switch (jobType) {
                case UPLOAD:
                    UploadJobTask uploadJobTask = new UploadJobTask(appContext);
                    GallevoWorker.Result status = uploadJobTask.runUpload(result);
                    if (status == GallevoWorker.Result.SUCCESS) {
                        jobTimes.setUploadJobTimestamp(Clocks.now());
                    }
                    break;
                case CLEANUP:
                    LocalDatabaseCleanupTask cleanupTask = new LocalDatabaseCleanupTask(LongPendingJobTask.this.appContext, dataStore);
                    status = cleanupTask.runCleanup(result);
                    if (status == GallevoWorker.Result.SUCCESS) {
                        jobTimes.setCleanupJobTimestamp(Clocks.now());
                    }
                    break;
                case KILL_SWITCH_POLLER:
                    status = new KillSwitchPoller(appContext).checkApplication(result);
                    if (status == GallevoWorker.Result.SUCCESS) {
                        jobTimes.setKillSwitchPollerTimestamp(Clocks.now());
                    }
                    break;
                case LAME_DUCK_WATERMARK:
                    // cleanUpDrivers takes an array, so the shared list is copied; an empty list
                    // gives an empty array.
                    String[] tripIdsArray = new String[pendingIds.size()];
                    tripIdsArray = pendingIds.toArray(tripIdsArray);
                    status = LameDuckCleanUpTask.cleanUpDrivers(appContext, tripIdsArray, result);
                    if (status == GallevoWorker.Result.SUCCESS) {
                        jobTimes.setLameDuckWatermarkTimestamp(Clocks.now());
                    }
                    break;
                case RESET_CONNECTIONS:
                    ResetConnectionsTask resetConnectionsTask = new ResetConnectionsTask(appContext);
                    status = resetConnectionsTask.resetConnections(result);
                    if (status == GallevoWorker.Result.SUCCESS) {
                        jobTimes.setResetConnectionsTimestamp(Clocks.now());
                    }
                case MAX_JOB:
                    break;
            }
        }
    }
}
