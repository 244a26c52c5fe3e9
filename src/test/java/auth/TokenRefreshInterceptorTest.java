package auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import app.data.cache.FeedbackRepository;
import app.network.error.ErrorKind;
import app.settings.DeviceSettings;

import backend.BackendRule;
import backend.StubServices;

import com.dallenia.safepath.family.core.data.model.Feedback;
import com.dallenia.safepath.family.core.exception.RepositoryException;
import com.dallenia.safepath.family.core.jobintentservices.FeedbackJobIntentService;
import com.evdaro.safeandfound.StartedApp;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app's authenticated client renews an expired access token with the refresh token and retries the call. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApp.class)
public class TokenRefreshInterceptorTest {

    @Rule public final BackendRule backend = new BackendRule();
    private FeedbackRepository feedback;

    @Before
    public void signIn() throws Exception {
        StubServices.signIn(backend.get(), "parent@example.com", "secret-1");
        feedback = Robolectric.buildService(FeedbackJobIntentService.class).create().get().feedbackRepository;
        backend.get().expireAccessTokens();
    }

    @Test
    public void expiredAccessTokenIsRenewedAndTheCallRetried() {
        String expired = DeviceSettings.getToken();

        assertNull(feedback.update(new Feedback(5, "renewed")).ignoreElement().blockingGet());
        assertNotEquals(expired, DeviceSettings.getToken());
        assertEquals(1, backend.get().feedback().size());
    }

    @Test
    public void refusedRefreshTokenSignsTheDeviceOut() {
        DeviceSettings.setRefreshToken("unknown");

        Throwable error = feedback.update(new Feedback(5, "lost")).ignoreElement().blockingGet();
        assertEquals(ErrorKind.AUTH_ERROR, ((RepositoryException) error).getErrorType());
        assertNull(DeviceSettings.getToken());
        assertNull(DeviceSettings.getRefreshToken());
    }
}
