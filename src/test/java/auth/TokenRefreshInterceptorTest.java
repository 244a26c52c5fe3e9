package auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.data.cache.FeedbackRepository;
import app.network.error.ErrorKind;
import app.resources3.StringResources;
import app.settings.DeviceSettings;

import backend.BackendRule;
import backend.StubServices;

import com.dallenia.safepath.family.core.data.model.Feedback;
import com.dallenia.safepath.family.core.exception.RepositoryException;
import com.dallenia.safepath.family.core.jobintentservices.FeedbackJobIntentService;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evdaro.safeandfound.StartedApp;
import com.evdaro.safeandfound.activities.welcome.SprintWelcomeActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The app's authenticated client renews an expired access token with the refresh token and retries the call; a refused renewal signs out. */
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
        // the welcome screen opens and tells why
        Intent welcome = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity shown = Robolectric.buildActivity(SprintWelcomeActivity.class, welcome).setup().get();
        MaterialDialog reason = (MaterialDialog) ShadowDialog.getShownDialogs().stream()
                .filter(MaterialDialog.class::isInstance).findFirst().get();
        assertEquals(shown.getString(StringResources.error_force_logout), reason.getContentView().getText().toString());
    }
}
