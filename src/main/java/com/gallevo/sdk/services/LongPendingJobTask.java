package com.gallevo.sdk.services;

import android.content.Context;

import com.gallevo.sdk.data.Trip;
import com.gallevo.sdk.detection.GallevoBase;
import com.gallevo.sdk.detection.LocalDatabaseCleanupTask;
import com.gallevo.sdk.detection.ResetConnectionsTask;
import com.gallevo.sdk.detection.LameDuckCleanUpTask;
import com.gallevo.sdk.detection.UploadJobTask;
import com.gallevo.sdk.manager.KillSwitchPoller;
import com.gallevo.sdk.utilities.Clocks;

import runtime.tasks.JobContext;

import app.shared.core.api.impl.logging.SdkLog;
import app.sensor.ValueCallback;
import app.sensor.GallevoSharedPreferences;
import app.sensor.TripDataStore;
import app.platform.base.scheduling.JobExecutor;
import app.platform.base.jobs.Jobs;

import java.util.ArrayList;
import java.util.List;

// Runs the periodic jobs whose last successful run is overdue.
public class LongPendingJobTask {

    public Context appContext;

    public LongPendingJobTask(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public void runPendingJobs() {
        SdkLog.debug("LongPendingJobTask", "run", "Running long pending jobs");
        GallevoBase coreServices = GallevoBase.getInstance(appContext);
        if (coreServices == null) {
            return;
        }
        GallevoSharedPreferences jobTimes = coreServices.getConfig();
        JobExecutor executorServiceHolder = coreServices.getUploadService();
        TripDataStore tripDataStore = coreServices.getTripConfig();
        List<String> pendingTripIdList = coreServices.getTripIds(jobTimes.getDriverId());

        for (Jobs.JobName jobName : Jobs.JobName.values()) {
            boolean requiresRun = false;
            switch(jobName) {
            case UPLOAD:
                long uploadJobTimestamp = jobTimes.getUploadJobTimestamp();
                if (!isIntervalElapsed(uploadJobTimestamp, Jobs.JobName.UPLOAD)) {
                    ArrayList<Trip> trips = tripDataStore.query(Trip.class,
                                                                0,
                                                                Clocks.now(),
                                                                1,
                                                                TripDataStore.SortOrder.DESC);
                    if (trips.size() < 1) {
                        requiresRun = false;
                    } else {
                        Trip lastTrip = trips.get(0);
                        requiresRun = (tripDataStore.getMetadata().tripWatermark < lastTrip.timestamp);
                    }
                } else {
                    requiresRun = true;
                }
                break;
            case PRUNE_LOCAL_DATABASE:
                long CleanupJobTimestamp = jobTimes.getLastCleanupJobTimestamp();
                requiresRun = isIntervalElapsed(CleanupJobTimestamp, Jobs.JobName.PRUNE_LOCAL_DATABASE);
                break;
            case POLL_LATEST_KILL_SWITCH:
                long killSwitchPollerTimestamp = jobTimes.getLastAuthenticationSuccessTimestamp();
                requiresRun = isIntervalElapsed(killSwitchPollerTimestamp, Jobs.JobName.POLL_LATEST_KILL_SWITCH);
                break;
            case LAMEDUCK_CLEANUP:
                long lameDuckWatermarkTimestamp = jobTimes.getLameDuckWatermarkTimestamp();
                requiresRun = (lameDuckWatermarkTimestamp < 1 && pendingTripIdList != null && pendingTripIdList.size() > 0);
                break;
            case RESET_CONNECTIONS:
                long resetConnectionsTimestamp = jobTimes.getResetConnectionsTimestamp();
                requiresRun = isIntervalElapsed(resetConnectionsTimestamp, Jobs.JobName.RESET_CONNECTIONS);
                break;
            }
            if (requiresRun) {
                executorServiceHolder.execute(new JobResultCallback(appContext, jobName, tripDataStore, pendingTripIdList, jobTimes));
            }
        }
    }

    public final boolean isIntervalElapsed(long lastRunTimestamp, Jobs.JobName jobName) {
        // The interval is in seconds; a job counts as overdue after four of its intervals.
        return (Clocks.now() - lastRunTimestamp) > jobName.intervalSeconds * 2 * 2 * 1000;
    }

    public class JobResultCallback implements ValueCallback<JobContext> {
        public Context appContext;
        public Jobs.JobName jobType;
        public TripDataStore dataStore;
        public List<String> pendingIds;
        public GallevoSharedPreferences jobTimes;

        public JobResultCallback(Context appContext, Jobs.JobName jobType, TripDataStore dataStore, List<String> pendingIds, GallevoSharedPreferences config) {
            this.appContext = appContext;
            this.jobType = jobType;
            this.dataStore = dataStore;
            this.pendingIds = pendingIds;
            this.jobTimes = config;
        }

        /* Implement ValueCallback<JobContext> Interface*/
        @Override
        public void accept(JobContext result) {
            switch (jobType) {
                case UPLOAD:
                    UploadJobTask uploadJobTask = new UploadJobTask(appContext);
                    GallevoWorker.Result status = uploadJobTask.runUpload(result);
                    if (status == GallevoWorker.Result.SUCCESS) {
                        jobTimes.setUploadJobTimestamp(Clocks.now());
                    }
                    break;
                case PRUNE_LOCAL_DATABASE:
                    LocalDatabaseCleanupTask cleanupTask = new LocalDatabaseCleanupTask(LongPendingJobTask.this.appContext, dataStore);
                    status = cleanupTask.runCleanup(result);
                    if (status == GallevoWorker.Result.SUCCESS) {
                        jobTimes.setCleanupJobTimestamp(Clocks.now());
                    }
                    break;
                case POLL_LATEST_KILL_SWITCH:
                    status = new KillSwitchPoller(appContext).poll(result);
                    if (status == GallevoWorker.Result.SUCCESS) {
                        jobTimes.setKillSwitchPollerTimestamp(Clocks.now());
                    }
                    break;
                case LAMEDUCK_CLEANUP:
                    String[] tripIdsArray = new String[pendingIds.size()];
                    tripIdsArray = pendingIds.toArray(tripIdsArray);
                    status = LameDuckCleanUpTask.cleanUp(appContext, tripIdsArray, result);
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
