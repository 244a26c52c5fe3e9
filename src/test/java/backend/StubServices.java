package backend;

import app.network.converter.EmptyBodyConverterFactory;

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
        return new Retrofit.Builder()
                .baseUrl("http://localhost:" + stub.port() + "/")
                .addConverterFactory(new EmptyBodyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }
}
