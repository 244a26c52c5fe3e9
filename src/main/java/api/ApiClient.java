/*
 * Builds Retrofit service proxies against a server address chosen at runtime. The base URL and API
 * path come from the app's string resources and are cached in static fields. When debug is
 * enabled, values saved in the shared_configuration preferences are re-read on every call and take
 * priority over the cache. An instance holds one Retrofit builder whose converters and call
 * adapter are set once in the constructor. Each createService call sets the base URL and HTTP
 * client on that same builder and builds a fresh Retrofit.
 */
package api;

import android.content.Context;
import android.content.SharedPreferences;

import app.resources2.SafeApp;
import app.client.core.android.main.StringResources;
import app.network.converter.EmptyBodyConverterFactory;
import app.di.component.ApplicationComponent;
import app.util.DeviceUtils;

import java.util.Objects;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClient {

    public static String baseUrlCache;

    public static String apiPathCache;

    public OkHttpClient client;

    public Retrofit.Builder retrofitBuilder;

    public ApiClient(GsonConverterFactory defaultConverterFactory, EmptyBodyConverterFactory converterFactory,
        RxJava2CallAdapterFactory callAdapterFactory, OkHttpClient okHttpClient) {
        this.client = okHttpClient;
        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit asks converter factories in the order they were added, so the empty-body
        // factory gets the first chance at each type before Gson.
        builder.addConverterFactory(Objects.requireNonNull(converterFactory, "factory == null"));
        builder.addConverterFactory(Objects.requireNonNull(defaultConverterFactory, "factory == null"));
        builder.addCallAdapterFactory(Objects.requireNonNull(callAdapterFactory, "factory == null"));
        retrofitBuilder = builder;
    }

    public static String buildUrl(String path) {
        // A null path yields the base URL plus the API path; any other path is appended straight
        // to the base URL.
        return path != null ? getBaseUrl() + path : getFullUrl();
    }

    public static String getApiPath() {
        if (DeviceUtils.isDebugEnabled(SafeApp.instance)) {
            // In debug the saved value is taken even when it is null, and the null check below
            // then falls back to the resource string.
            apiPathCache = getDebugApiPath();
        }
        if (apiPathCache == null) {
            apiPathCache = SafeApp.instance.getString(StringResources.API_PATH);
        }
        return apiPathCache;
    }

    public static String getBaseUrl() {
        if (DeviceUtils.isDebugEnabled(SafeApp.instance)) {
            baseUrlCache = getDebugBaseUrl();
        }
        if (baseUrlCache == null) {
            baseUrlCache = SafeApp.instance.getString(StringResources.BASE_URL);
        }
        return baseUrlCache;
    }

    public static String getFullUrl() {
        return getBaseUrl() + getApiPath();
    }

    public static synchronized String getDebugApiPath() {
        return getPreferences().getString("PREFS_DEBUG_API_PATH", null);
    }

    public static synchronized void setDebugApiPath(String debugApiPath) {
        getPreferences().edit().putString("PREFS_DEBUG_API_PATH", debugApiPath).apply();
    }

    public static synchronized String getDebugBaseUrl() {
        return getPreferences().getString("PREFS_DEBUG_BASE_URL", null);
    }

    public static synchronized void setDebugBaseUrl(String debugBaseUrl) {
        getPreferences().edit().putString("PREFS_DEBUG_BASE_URL", debugBaseUrl).apply();
    }

    public static SharedPreferences getPreferences() {
        return SafeApp.instance.getSharedPreferences("shared_configuration", Context.MODE_PRIVATE);
    }

    public static ApiClient createDefault() {
        ApplicationComponent component = SafeApp.instance.injector;
        return new ApiClient(component.getNavigator(), component.getEmptyBodyConverterFactory(),
                component.getWorkManager(), component.getHttpClient());
    }

    public SafePathApi createApiService() {
        return createService(SafePathApi.class);
    }

    public <T> T createService(Class<T> serviceClass) {
        return createService(serviceClass, getFullUrl(), client);
    }

    public <T> T createService(Class<T> serviceClass, String url, OkHttpClient client) {
        // This is the instance's one builder, not a copy, so the base URL and client set here
        // remain on it for the next call.
        Retrofit.Builder builder = retrofitBuilder;
        // Retrofit rejects a base URL whose path does not end in a slash, so the combined base URL
        // and API path must end with one.
        builder.baseUrl(url);
        builder.client(Objects.requireNonNull(client, "client == null"));
        return builder.build().create(serviceClass);
    }
}
