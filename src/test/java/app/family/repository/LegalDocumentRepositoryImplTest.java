package app.family.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.job.LegalDocumentJob;

import backend.BackendRule;

import com.evdaro.safeandfound.StartedApp;
import com.evernote.android.job.Job;

import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The legal documents job loads the terms in the device's language and keeps them for the screens that link them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApp.class)
public class LegalDocumentRepositoryImplTest {

    @Rule public final BackendRule backend = new BackendRule();

    @Test
    public void documentsOfTheDeviceLanguageAreLoadedAndKept() {
        Locale.setDefault(Locale.GERMANY);
        LegalDocumentJob job = new LegalDocumentJob();

        assertEquals(Job.Result.SUCCESS, job.onRunJob(null));
        backend.get().stop();
        LegalDocumentRepository documents = job.legalDocumentRepository;
        assertTrue(documents.hasDocument());
        assertTrue(documents.getTermsConditionsUrl().endsWith("/legal/de/terms.html"));
        assertTrue(documents.getPrivacyPolicyUrl().endsWith("/legal/de/privacy.html"));
    }
}
