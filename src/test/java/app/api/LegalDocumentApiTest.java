package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.BackendStub;
import backend.StubServices;

import com.dallenia.safepath.family.core.data.model.LegalDocument;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LegalDocumentApiTest {

    private BackendStub stub;

    @Before
    public void startBackend() throws Exception {
        stub = BackendStub.start(0);
    }

    @After
    public void stopBackend() {
        stub.stop();
    }

    @Test
    public void legalDocumentComesInTheAskedLanguageAndNeedsAcceptance() {
        LegalDocument document = StubServices.create(stub, LegalDocumentApi.class)
                .getLegalDocument("de-DE").blockingGet().body();

        assertTrue(document.getTermsConditionsUrl().contains("/legal/de/"));
        assertTrue(document.getPrivacyPolicyUrl().contains("/legal/de/"));
        assertTrue(document.isAcceptanceRequired());
        // Accepting is the device's act: without a signed-in session the server refuses it.
        assertEquals(401, StubServices.create(stub, LegalDocumentApi.class).acceptLegalDocument().blockingGet().code());
    }
}
