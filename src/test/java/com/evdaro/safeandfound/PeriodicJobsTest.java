package com.evdaro.safeandfound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.job.ClientConfigurationJob;
import app.job.LegalDocumentJob;
import app.job.LocalizationJob;
import app.resources2.SafeApp;
import app.settings.DeviceSettings;
import backend.BackendStub;

/** The periodic jobs, scheduled as the app schedules them and run as the job library's platform service runs them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApp.class)
public class PeriodicJobsTest {

    private BackendStub backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStub.start(StartedApp.BACKEND_PORT);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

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
}
