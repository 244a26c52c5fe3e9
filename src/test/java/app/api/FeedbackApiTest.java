package app.api;

import static org.junit.Assert.assertEquals;

import backend.BackendStub;
import backend.StubServices;

import com.dallenia.safepath.family.core.data.model.Feedback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class FeedbackApiTest {

    private BackendStub stub;

    @Before
    public void startBackend() throws Exception {
        stub = BackendStub.start(0);
        StubServices.createAccount(stub, "parent@example.com", "secret-1");
    }

    @After
    public void stopBackend() {
        stub.stop();
    }

    @Test
    public void feedbackIsKeptForTheSignedInAccountOnly() {
        String token = StubServices.login(stub, "parent@example.com", "secret-1").headers().get("Authorization");
        FeedbackApi signedIn = StubServices.create(stub, FeedbackApi.class, token);

        assertEquals(401, StubServices.create(stub, FeedbackApi.class).sendFeedback(new Feedback(4, "ok")).blockingGet().code());
        assertEquals(412, signedIn.sendFeedback(new Feedback(0, "no stars")).blockingGet().code());
        assertEquals(200, signedIn.sendFeedback(new Feedback(4, "Finds my kids")).blockingGet().code());
        assertEquals(1, stub.feedback().size());
        assertEquals("Finds my kids", stub.feedback().get(0).get("comment").getAsString());
    }
}
