package com.evdaro.safeandfound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.dallenia.safepath.family.core.data.database.PersistentSafeZoneEventDatabaseManager;
import com.dallenia.safepath.family.core.data.model.SafeZoneEventType;
import com.dallenia.safepath.family.core.data.model.notification.SafeZoneEvent;
import com.dallenia.safepath.family.core.services.foreground.StatusLocationForegroundService;

import java.util.Date;

import app.geofence.SafeZoneEventQueue;
import app.job.ClientConfigurationJob;
import app.job.LegalDocumentJob;
import app.job.LocalizationJob;
import app.resources2.SafeApp;
import app.settings.DeviceSettings;
import backend.BackendRule;
import backend.StubServices;

/** The periodic jobs, scheduled as the app schedules them and run as the job library's platform service runs them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApp.class)
public class PeriodicJobsTest {

    @Rule public final BackendRule backend = new BackendRule();

    /** What the library's job service does when the system starts the scheduled job: the app's JobCreator makes it by tag. */
    static Job.Result run(String tag) {
        JobRequest scheduled = JobManager.instance().getAllJobRequestsForTag(tag).iterator().next();
        JobProxy.Common common = new JobProxy.Common(RuntimeEnvironment.getApplication(), new JobCat(tag), scheduled.getJobId());
        return common.executeJobRequest(common.getPendingRequest(true, true), null);
    }

    @Test
    public void settingsJobsFetchTheConfigurationDocumentsAndStrings() {
        ClientConfigurationJob.cancelJob();
        LocalizationJob.cancelJob();
        LegalDocumentJob.cancelJob();

        assertFalse(SafeApp.instance.injector.getAppConfiguration().isConfigurationCached());
        assertEquals(Job.Result.SUCCESS, run("job_client_configuration_tag"));
        assertTrue(SafeApp.instance.injector.getAppConfiguration().isConfigurationCached());
        assertEquals(Job.Result.SUCCESS, run("job_localization_tag"));
        assertEquals("en", DeviceSettings.getLocalization().get("language"));
        assertEquals(Job.Result.SUCCESS, run("job_legal_document_tag"));
        assertTrue(SafeApp.instance.injector.getSharedPreferences().getString("prefs_legal_document", "")
                .contains("legal/en/terms.html"));
    }

    @Test
    public void queuedSafeZoneEventsAreSentByThePeriodicJob() throws Exception {
        StubServices.signInThisDevice(backend.get(), "parent@example.com", "Secret-123", "Phone");
        SafeZoneEvent left = new SafeZoneEvent();
        left.setSafeZoneId("z1");
        left.setSafeZoneName("School");
        left.setEvent(SafeZoneEventType.OUT);
        left.setDate(new Date());
        SafeZoneEventQueue.enqueueEvent(left);
        SafeApp.instance.injector.getAppConfiguration().refreshConfiguration().blockingAwait();
        SafeApp.instance.syncManager.onLoggedIn();

        assertEquals(Job.Result.SUCCESS, run("job_geofence_send_events_periodic_tag"));
        assertEquals(0, PersistentSafeZoneEventDatabaseManager.count());
    }

    @Test
    public void signedOutTheStatusRefreshJobFailsAndLeavesTheUpdatesRunning() {
        StatusLocationForegroundService.start(RuntimeEnvironment.getApplication());

        assertEquals(Job.Result.FAILURE, run("job_status_location_refresh_tag"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
    }

    @Test
    public void statusRefreshJobEndsTheStatusLocationUpdatesAndSendsTheStatus() throws Exception {
        StubServices.signInThisDevice(backend.get(), "parent@example.com", "Secret-123", "Phone");
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 75).putExtra(BatteryManager.EXTRA_SCALE, 100));
        StatusLocationForegroundService.start(RuntimeEnvironment.getApplication());

        assertEquals(Job.Result.SUCCESS, run("job_status_location_refresh_tag"));
        assertEquals(StatusLocationForegroundService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        JsonObject status = backend.get().device("parent@example.com", "5a1e7c0ffee2026").getAsJsonObject("data");
        assertEquals(75, status.get("batteryLevel").getAsInt());
        assertEquals("6.2.0", status.get("productVersion").getAsString());
    }
}
