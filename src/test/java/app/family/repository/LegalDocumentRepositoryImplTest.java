package app.family.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.job.LegalDocumentJob;

import backend.BackendStub;

import com.evdaro.safeandfound.StartedApp;
import com.evernote.android.job.Job;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The legal documents job loads the terms in the device's language and keeps them for the screens that link them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApp.class)
public class LegalDocumentRepositoryImplTest {

    private BackendStub backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStub.start(StartedApp.BACKEND_PORT);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void documentsOfTheDeviceLanguageAreLoadedAndKept() {
        Locale.setDefault(Locale.GERMANY);
        LegalDocumentJob job = new LegalDocumentJob();

        assertEquals(Job.Result.SUCCESS, job.onRunJob(null));
        backend.stop();
        LegalDocumentRepository documents = job.legalDocumentRepository;
        assertTrue(documents.hasDocument());
        assertTrue(documents.getTermsConditionsUrl().endsWith("/legal/de/terms.html"));
        assertTrue(documents.getPrivacyPolicyUrl().endsWith("/legal/de/privacy.html"));
    }
}
