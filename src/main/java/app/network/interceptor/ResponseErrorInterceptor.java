package app.network.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

import timber.log.Timber;

/**
 * Logs each response that comes back with an error status; the callers map the status.
 */
public class ResponseErrorInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (!response.isSuccessful()) {
            Timber.w("HTTP %d for %s %s", response.code(), response.request().method(),
                    response.request().url().encodedPath());
        }
        return response;
    }
}
