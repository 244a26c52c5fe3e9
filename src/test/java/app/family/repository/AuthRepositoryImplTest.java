package app.family.repository;

import static org.junit.Assert.assertEquals;

import app.network.error.ErrorKind;

import backend.BackendRule;
import backend.StubServices;

import com.dallenia.safepath.family.core.data.model.authentication.Credential;
import com.dallenia.safepath.family.core.data.model.authentication.OtpCredential;
import com.dallenia.safepath.family.core.data.model.authentication.UsernamePasswordCredential;
import com.dallenia.safepath.family.core.exception.RepositoryException;
import com.dallenia.safepath.family.core.jobintentservices.authentication.LogoutJobIntentService;
import com.evdaro.safeandfound.StartedApp;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Failed sign-ins become the error kinds that the sign-in screens show. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApp.class)
public class AuthRepositoryImplTest {

    @Rule public final BackendRule backend = new BackendRule();
    private AuthRepository auth;

    @Before
    public void startBackend() throws Exception {
        StubServices.createAccount(backend.get(), "parent@example.com", "secret-1");
        auth = Robolectric.buildService(LogoutJobIntentService.class).create().get().authRepository;
    }

    private ErrorKind signInError(Credential credential) {
        try {
            auth.login(credential).blockingGet();
            throw new AssertionError("signed in");
        } catch (RuntimeException e) {
            return ((RepositoryException) e.getCause()).getErrorType();
        }
    }

    @Test
    public void wrongPasswordIsAnAuthErrorAndWrongCodeAnInvalidCode() {
        assertEquals(ErrorKind.AUTH_ERROR, signInError(new UsernamePasswordCredential("parent@example.com", "wrong-1")));
        assertEquals(ErrorKind.INVALID_OTP, signInError(new OtpCredential("parent@example.com", "000000")));
        backend.get().stop();
        assertEquals(ErrorKind.NO_CONNECTION, signInError(new UsernamePasswordCredential("parent@example.com", "secret-1")));
    }
}
