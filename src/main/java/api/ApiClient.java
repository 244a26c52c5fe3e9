package api;

import android.content.Context;
import android.content.SharedPreferences;

import app.resources2.SafeApp;
import app.client.core.android.main.StringResources;
import app.network.converter.EmptyBodyConverterFactory;
import app.di.component.ApplicationComponent;
import app.util.DeviceUtils;

import java.util.Objects;

import p.e0;
import p.f_2;

import t.c0;
import t.h0.a.g_2;

public final class ApiClient {

    public static String baseUrlCache;

    public static String apiPathCache;

    public e0 client;

    public c0.b retrofitBuilder;

    public ApiClient(t.i0.a.a defaultConverterFactory, EmptyBodyConverterFactory converterFactory,
        g_2 callAdapterFactory, e0 okHttpClient) {
        this.client = okHttpClient;
        c0.b builder = new c0.b();
        builder.d.add(Objects.requireNonNull(converterFactory, "factory == null"));
        builder.d.add(Objects.requireNonNull(defaultConverterFactory, "factory == null"));
        builder.e.add(Objects.requireNonNull(callAdapterFactory, "factory == null"));
        retrofitBuilder = builder;
    }

    public static String buildUrl(String path) {
        return path != null ? getBaseUrl() + path : getFullUrl();
    }

    public static String getApiPath() {
        if (DeviceUtils.isDebugEnabled(SafeApp.instance)) {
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
        ApplicationComponent component = SafeApp.instance.component;
        return new ApiClient(component.getConverterFactory(), component.getEmptyBodyConverterFactory(),
                component.getCallAdapterFactory(), component.getHttpClient());
    }

    public SafePathApi createApiService() {
        return createService(SafePathApi.class);
    }

    public <T> T createService(Class<T> serviceClass) {
        return createService(serviceClass, getFullUrl(), client);
    }

    public <T> T createService(Class<T> serviceClass, String url, e0 client) {
        c0.b builder = retrofitBuilder;
        builder.a(url);
        builder.b = Objects.requireNonNull((f_2.a) Objects.requireNonNull(client, "client == null"), "factory == null");
        return builder.a().a(serviceClass);
    }
}
