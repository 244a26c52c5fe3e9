package com.evdaro.safeandfound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;
import java.util.function.BooleanSupplier;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;

import app.family.repository.AccountRepository;
import app.family.repository.AppConfiguration;
import app.resources2.SafeApp;
import app.settings.DeviceSettings;
import backend.BackendRule;
import backend.StubServices;

/** The system's broadcasts reach the receivers that the manifest declares, which refresh what the code says. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApp.class)
public class SystemBroadcastsTest {

    private final Locale locale = Locale.getDefault();
    @Rule public final BackendRule backend = new BackendRule();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    static void sendAndWait(String action, BooleanSupplier done) throws InterruptedException {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(action, done.getAsBoolean());
    }

    @Test
    public void appUpdateRefreshesTheClientConfiguration() throws Exception {
        AppConfiguration configuration = SafeApp.instance.injector.getAppConfiguration();
        assertFalse(configuration.isConfigurationCached());
        sendAndWait(Intent.ACTION_MY_PACKAGE_REPLACED, configuration::isConfigurationCached);
    }

    @Test
    public void appUpdateSignedInRefreshesTheAccount() throws Exception {
        StubServices.signInThisDevice(backend.get(), SignedIn.EMAIL, SignedIn.PASSWORD, "Phone");
        StubServices.registerOtherDevice(backend.get(), SignedIn.EMAIL, SignedIn.PASSWORD, "tablet-1", "Tablet");
        AccountRepository accounts = SafeApp.instance.injector.getAccountRepository();
        sendAndWait(Intent.ACTION_MY_PACKAGE_REPLACED, () -> accounts.getCurrentAccount().getDevices().containsKey("tablet-1"));
    }

    @Test
    public void appUpdateSignedInWithoutTheBackendRefreshesTheAccountByJobLater() throws Exception {
        StubServices.signInThisDevice(backend.get(), SignedIn.EMAIL, SignedIn.PASSWORD, "Phone");
        StubServices.registerOtherDevice(backend.get(), SignedIn.EMAIL, SignedIn.PASSWORD, "tablet-1", "Tablet");
        assertTrue(JobManager.instance().getAllJobRequestsForTag("job_account_info_tag").isEmpty());
        backend.get().stop();
        sendAndWait(Intent.ACTION_MY_PACKAGE_REPLACED,
                () -> !JobManager.instance().getAllJobRequestsForTag("job_account_info_tag").isEmpty());
        backend.get().restart();
        assertEquals(Job.Result.SUCCESS, PeriodicJobsTest.run("job_account_info_tag"));
        assertTrue(SafeApp.instance.injector.getAccountRepository().getCurrentAccount().getDevices().containsKey("tablet-1"));
    }

    /** A language change fetches the legal documents and the strings in the new language; it accepts no documents. */
    @Test
    public void localeChangeSignedInRefreshesTheDocumentsAndFetchesTheStrings() throws Exception {
        StubServices.signInThisDevice(backend.get(), SignedIn.EMAIL, SignedIn.PASSWORD, "Phone");
        Locale.setDefault(Locale.FRANCE);
        sendAndWait(Intent.ACTION_LOCALE_CHANGED, () -> "fr".equals(DeviceSettings.getLocalization().get("language"))
                && SafeApp.instance.injector.getSharedPreferences().getString("prefs_legal_document", "").contains("/fr/"));
        assertFalse(backend.get().device(SignedIn.EMAIL, "5a1e7c0ffee2026").has("legalDocumentAccepted"));
        assertTrue(JobManager.instance().getAllJobRequestsForTag("job_localization_tag").isEmpty());
    }

    @Test
    public void localeChangeWithoutTheBackendRetriesTheDocumentsAndStringsByJob() throws Exception {
        Locale.setDefault(Locale.FRANCE);
        backend.get().stop();
        sendAndWait(Intent.ACTION_LOCALE_CHANGED,
                () -> !JobManager.instance().getAllJobRequestsForTag("job_localization_tag").isEmpty());
        assertFalse(JobManager.instance().getAllJobRequestsForTag("job_legal_document_tag").isEmpty());
        backend.get().restart();
        assertEquals(Job.Result.SUCCESS, PeriodicJobsTest.run("job_localization_tag"));
        assertEquals("fr", DeviceSettings.getLocalization().get("language"));
    }
}
