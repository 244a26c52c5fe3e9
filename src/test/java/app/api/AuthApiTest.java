package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import backend.BackendStub;
import backend.StubServices;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import retrofit2.Response;

public class AuthApiTest {

    private static final String EMAIL = "parent@example.com";
    private static final String PASSWORD = "secret-1";

    private BackendStub stub;
    private AuthApi auth;

    @Before
    public void startBackendWithAccount() throws Exception {
        stub = BackendStub.start(0);
        auth = StubServices.create(stub, AuthApi.class);
        StubServices.createAccount(stub, EMAIL, PASSWORD);
    }

    @After
    public void stopBackend() {
        stub.stop();
    }

    private Response<Void> login(String password) {
        return StubServices.login(stub, EMAIL, password);
    }

    @Test
    public void signInGivesTokensOnlyForTheRightPassword() {
        assertEquals(401, login("wrong-password").code());

        Response<Void> response = login(PASSWORD);
        assertEquals(200, response.code());
        assertNotNull(response.headers().get("Authorization"));
        assertNotNull(response.headers().get("X-SafePath-Refresh-Token"));
        assertNotNull(response.headers().get("X-SafePath-Uaid"));
        assertEquals("ACTIVE", response.headers().get("X-SafePath-Account-Status"));
    }

    @Test
    public void refreshTokenRenewsTheAccessTokenOnce() {
        Response<Void> signedIn = login(PASSWORD);
        String refreshToken = signedIn.headers().get("X-SafePath-Refresh-Token");

        Response<Void> renewed = auth.renewAccessToken(refreshToken).blockingGet();
        assertEquals(200, renewed.code());
        assertNotEquals(signedIn.headers().get("Authorization"), renewed.headers().get("Authorization"));
        assertEquals(401, auth.renewAccessToken(refreshToken).blockingGet().code());
    }

    @Test
    public void signOutEndsTheSession() {
        Response<Void> signedIn = login(PASSWORD);

        assertEquals(200, auth.logout(signedIn.headers().get("Authorization")).blockingGet().code());
        assertEquals(401, auth.logout(signedIn.headers().get("Authorization")).blockingGet().code());
        assertEquals(401, auth.renewAccessToken(signedIn.headers().get("X-SafePath-Refresh-Token")).blockingGet().code());
    }
}
