package backend;

import app.api.AuthApi;
import app.network.converter.EmptyBodyConverterFactory;
import app.sprint.api.CarrierAccountApi;
import app.sprint.api.CarrierOtpApi;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's Retrofit services, set up as api.ApiClient sets them up, pointed at a running stand-in.
 */
public final class StubServices {

    private StubServices() {
    }

    public static <T> T create(BackendStub stub, Class<T> service) {
        return create(stub, service, null);
    }

    /** With an access token the calls are signed as the app's client signs them. */
    public static <T> T create(BackendStub stub, Class<T> service, String accessToken) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        if (accessToken != null) {
            client.addInterceptor(chain -> chain.proceed(
                    chain.request().newBuilder().header("Authorization", accessToken).build()));
        }
        return new Retrofit.Builder()
                .baseUrl("http://localhost:" + stub.port() + "/")
                .client(client.build())
                .addConverterFactory(new EmptyBodyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }

    /** Makes an account the way the carrier sign-up does: password with the first one-time password (from no phone). */
    public static void createAccount(BackendStub stub, String email, String password) {
        create(stub, CarrierOtpApi.class).requestOtp("en", password, email, "").blockingGet();
        create(stub, CarrierAccountApi.class)
                .registerAccount("", "en", stub.lastMessageTo(email), email).blockingGet();
    }

    /** An account in the stand-in, signed in on this device: its tokens kept in the settings as sign-in keeps them. */
    public static retrofit2.Response<Void> signIn(BackendStub stub, String email, String password) {
        createAccount(stub, email, password);
        retrofit2.Response<Void> response = login(stub, email, password);
        app.settings.DeviceSettings.setToken(response.headers().get("Authorization"));
        app.settings.DeviceSettings.setRefreshToken(response.headers().get("X-SafePath-Refresh-Token"));
        app.settings.DeviceSettings.setLoginCompleted(true);
        return response;
    }

    /**
     * Signed in as above, the account kept under its id as the sign-in screens keep it, and this device registered
     * under the given name, then the account refreshed, as the app's device registration does.
     */
    public static void signInThisDevice(BackendStub stub, String email, String password, String deviceName) {
        retrofit2.Response<Void> response = signIn(stub, email, password);
        app.di.component2.AppComponent graph = (app.di.component2.AppComponent) app.resources2.SafeApp.instance.injector;
        com.dallenia.safepath.family.core.data.model.Account account = new com.dallenia.safepath.family.core.data.model.Account();
        account.setId(Long.valueOf(response.headers().get("X-Resource-Id")));
        graph.getAccountRepository().saveAccount(account).blockingAwait();
        graph.getDeviceRepository().registerDevice(new com.dallenia.safepath.family.core.data.model.Registration(
                app.resources2.SafeApp.instance, deviceName, null, "push-token",
                com.dallenia.safepath.family.core.data.model.DeviceRole.ADULT, true)).blockingAwait();
        graph.getAccountRepository().refreshAccount().blockingAwait();
    }

    /** Another phone of the family, registered to the account as that phone registers itself. */
    public static void registerOtherDevice(BackendStub stub, String email, String password, String udid, String name)
            throws java.io.IOException {
        String token = login(stub, email, password).headers().get("Authorization");
        String registration = "{\"udid\":\"" + udid + "\",\"name\":\"" + name + "\",\"platform\":\"Android\"}";
        new OkHttpClient().newCall(new okhttp3.Request.Builder().url("http://localhost:" + stub.port() + "/api/registerDevice")
                .header("Authorization", token)
                .post(okhttp3.RequestBody.create(registration, okhttp3.MediaType.get("application/json"))).build())
                .execute().close();
    }

    /**
     * Another phone of the family: signs in to the account, registers the phone as the app on it does, and sends
     * its status (where it was some minutes ago, its battery) as the app's status update does. Returns its udid.
     */
    public static String addPhone(BackendStub stub, String email, String password, String name,
                                  double latitude, double longitude, int battery, int minutesAgo) throws IOException {
        String token = login(stub, email, password).headers().get("Authorization");
        String udid = "phone-" + name.toLowerCase(java.util.Locale.ROOT);
        call(stub, token, "POST", "api/registerDevice",
                "{\"udid\":\"" + udid + "\",\"name\":\"" + name + "\",\"role\":\"CHILD\",\"platform\":\"Android\",\"trackPosition\":true,\"locationPermission\":\"Always\"}");
        call(stub, token, "PATCH", "api/device/" + udid, "[{\"op\":\"replace\",\"path\":\"/data/location\",\"value\":"
                + "{\"timestamp\":" + (System.currentTimeMillis() - minutesAgo * 60000L) + ",\"latitude\":" + latitude + ",\"longitude\":" + longitude
                + ",\"accuracy\":10}},{\"op\":\"replace\",\"path\":\"/data/batteryLevel\",\"value\":" + battery + "}]");
        return udid;
    }

    /** The account moved to the family plan (trackers included), as the carrier's upgrade does. */
    public static void upgrade(BackendStub stub, String email, String password) throws IOException {
        call(stub, login(stub, email, password).headers().get("Authorization"), "PUT", "external/api/account/upgrade", "");
    }

    private static void call(BackendStub stub, String token, String method, String path, String json) throws IOException {
        Request request = new Request.Builder().url("http://localhost:" + stub.port() + "/" + path)
                .header("Authorization", token)
                .method(method, RequestBody.create(json, MediaType.parse("application/json"))).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) throw new IOException(path + ": " + response.code());
        }
    }

    public static retrofit2.Response<Void> login(BackendStub stub, String email, String password) {
        Map<String, String> credential = new HashMap<>();
        credential.put("username", email);
        credential.put("password", password);
        return create(stub, AuthApi.class).login(credential).blockingGet();
    }
}
