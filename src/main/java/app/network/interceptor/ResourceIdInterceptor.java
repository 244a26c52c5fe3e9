package app.network.interceptor;

import android.text.TextUtils;

import app.settings.DeviceSettings;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs each request with the stored access token, unless the call sets its own Authorization.
 */
public class ResourceIdInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = DeviceSettings.getToken();
        if (TextUtils.isEmpty(token) || request.header("Authorization") != null) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().header("Authorization", token).build());
    }
}
