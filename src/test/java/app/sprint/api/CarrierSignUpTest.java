package app.sprint.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import backend.BackendStub;
import backend.StubServices;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import retrofit2.Response;

public class CarrierSignUpTest {

    private BackendStub stub;
    private CarrierAccountApi accounts;
    private CarrierOtpApi otps;

    @Before
    public void startBackend() throws Exception {
        stub = BackendStub.start(0);
        accounts = StubServices.create(stub, CarrierAccountApi.class);
        otps = StubServices.create(stub, CarrierOtpApi.class);
    }

    @After
    public void stopBackend() {
        stub.stop();
    }

    @Test
    public void carrierNumberIsCheckedThenRegisteredWithItsOneTimePassword() {
        String msisdn = "5551234567";
        assertEquals(412, accounts.checkEligibility("12").blockingGet().code());
        assertEquals(200, accounts.checkEligibility(msisdn).blockingGet().code());

        assertEquals(200, otps.requestOtp("en", null, msisdn, "family").blockingGet().code());
        String otp = stub.lastMessageTo(msisdn);
        assertEquals(403, accounts.registerAccount("udid-1", "en", otp + "0", msisdn)
                .blockingGet().code());

        Response<Void> registered = accounts.registerAccount("udid-1", "en", otp, msisdn).blockingGet();
        assertEquals(200, registered.code());
        assertNotNull(registered.headers().get("Authorization"));
        assertEquals("ACTIVE", registered.headers().get("X-SafePath-Account-Status"));
        assertEquals(609, accounts.checkEligibility(msisdn).blockingGet().code());
    }
}
