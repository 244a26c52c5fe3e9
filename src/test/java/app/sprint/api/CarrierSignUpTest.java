package app.sprint.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import backend.BackendRule;
import backend.StubServices;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import retrofit2.Response;

public class CarrierSignUpTest {

    @Rule public final BackendRule stub = new BackendRule(0);
    private CarrierAccountApi accounts;
    private CarrierOtpApi otps;

    @Before
    public void startBackend() throws Exception {
        accounts = StubServices.create(stub.get(), CarrierAccountApi.class);
        otps = StubServices.create(stub.get(), CarrierOtpApi.class);
    }

    @Test
    public void carrierNumberIsCheckedThenRegisteredWithItsOneTimePassword() {
        String msisdn = "5551234567";
        assertEquals(412, accounts.checkEligibility("12").blockingGet().code());
        assertEquals(200, accounts.checkEligibility(msisdn).blockingGet().code());

        assertEquals(200, otps.requestOtp("en", null, msisdn, "family").blockingGet().code());
        String otp = stub.get().lastMessageTo(msisdn);
        assertEquals(403, accounts.registerAccount("udid-1", "en", otp + "0", msisdn)
                .blockingGet().code());

        Response<Void> registered = accounts.registerAccount("udid-1", "en", otp, msisdn).blockingGet();
        assertEquals(200, registered.code());
        assertNotNull(registered.headers().get("Authorization"));
        assertEquals("ACTIVE", registered.headers().get("X-SafePath-Account-Status"));
        assertEquals(609, accounts.checkEligibility(msisdn).blockingGet().code());
    }
}
