package app.network.interceptor;

import app.settings.SyncTimePrefs;

import java.io.IOException;
import java.util.Date;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Keeps the server's time from the Date header of each response.
 */
public class ServerTimeInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        Date serverTime = response.headers().getDate("Date");
        if (serverTime != null) {
            SyncTimePrefs.setServerTime(serverTime.getTime());
        }
        return response;
    }
}
