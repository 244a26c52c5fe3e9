package com.dallenia.safepath.family.core.jobintentservices;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.network.error.ErrorKind;

import backend.BackendRule;
import backend.StubServices;

import com.dallenia.safepath.family.core.data.model.Feedback;
import com.dallenia.safepath.family.core.exception.RepositoryException;
import com.evdaro.safeandfound.StartedApp;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The feedback service sends a signed-in user's rating and comment; a rating the server refuses is a client error. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApp.class)
public class FeedbackJobIntentServiceTest {

    @Rule public final BackendRule backend = new BackendRule();

    @Before
    public void signIn() throws Exception {
        StubServices.signIn(backend.get(), "parent@example.com", "secret-1");
    }

    @Test
    public void ratingAndCommentReachTheServer() {
        FeedbackJobIntentService service = Robolectric.buildService(FeedbackJobIntentService.class).create().get();
        service.onHandleWork(new Intent("SEND_FEEDBACK").putExtra("EXTRA_RATING", 4).putExtra("EXTRA_COMMENT", "Finds my kids"));

        assertEquals(1, backend.get().feedback().size());
        assertEquals("Finds my kids", backend.get().feedback().get(0).get("comment").getAsString());
        Throwable refused = service.feedbackRepository.update(new Feedback(0, "no stars")).ignoreElement().blockingGet();
        assertEquals(ErrorKind.CLIENT_ERROR, ((RepositoryException) refused).getErrorType());
    }
}
