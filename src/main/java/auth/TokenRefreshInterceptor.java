/*
 * Renews the access token when OkHttp reports an authentication challenge, then retries the failed
 * request with the new token. authenticate allows at most one refresh per HTTP-timeout window,
 * using a shared read-write lock and a stored timestamp. It calls refreshToken, which sends the
 * refresh token on a separate blocking request and saves the new pair of tokens. A null return
 * tells OkHttp to give up and hand the response back.
 */
package auth;

import android.text.TextUtils;

import app.resources2.IntegerResources;
import app.resources2.SafeApp;
import app.access.LogoutHelper;
import api.ApiClient;
import app.api.AuthApi;
import app.settings.DeviceSettings;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import u.a.a.d;
import timber.log.Timber;

public class TokenRefreshInterceptor implements Authenticator {

    public static final ReentrantReadWriteLock tokenLock = new ReentrantReadWriteLock();

    @Override
    public Request authenticate(Route route, Response response) {
        // A challenge on the renewal call itself is not retried, otherwise a rejected refresh
        // would start another refresh.
        if (response.request().url().encodedPath().endsWith("api/auth/renewAccessToken")) {
            return null;
        }

        // Refresh token only if the timer is up
        String refreshedAccessToken = null;
        long refreshTokenTimestamp = DeviceSettings.getRefreshTokenTimestamp();
        // For example a resource value of 30 gives 30000 ms; a refresh stamped 10 s ago is inside
        // the window, so no refresh runs, refreshedAccessToken stays null and the request is not
        // retried.
        long httpTimoutMilliSeconds = SafeApp.instance.getResources()
                .getInteger(IntegerResources.http_timeout_in_seconds) * 1000L;
        tokenLock.readLock().lock();
        try {
            // timestamp is older than http timeout.
            if (refreshTokenTimestamp <= System.currentTimeMillis() - httpTimoutMilliSeconds) {
                // ReentrantReadWriteLock cannot upgrade a held read lock, so it is released first;
                // another thread may refresh in that gap, hence the re-check below.
                tokenLock.readLock().unlock();
                tokenLock.writeLock().lock();
                try {
                    // Double check if another thread performed the refresh to avoid multiple refreshes
                    refreshTokenTimestamp = DeviceSettings.getRefreshTokenTimestamp();
                    if (refreshTokenTimestamp <= System.currentTimeMillis() - httpTimoutMilliSeconds) {
                        refreshedAccessToken = refreshToken();
                    }
                } finally {
                    // Downgrade by acquiring read lock before releasing write
                    tokenLock.readLock().lock();
                    tokenLock.writeLock().unlock();
                }
            }
        } finally {
            // Releases the read lock held on both paths, whether or not the write branch ran.
            tokenLock.readLock().unlock();
        }

        if (refreshedAccessToken == null || TextUtils.isEmpty(refreshedAccessToken)) {
            d.b("Refresh token failed. Access Token is null.");
            return null;
        }

        // Copy the original request with the new Authorization header
        return response.request().newBuilder().header("Authorization", refreshedAccessToken).build();
    }

    public final String refreshToken() {
        String refreshToken = DeviceSettings.getRefreshToken();
        // A new ApiClient is built per refresh, so the renewal uses the current base URL and the
        // injector's HTTP client.
        AuthApi authApi = ApiClient.createDefault().createService(AuthApi.class);

        if (TextUtils.isEmpty(refreshToken) || authApi == null) {
            d.b("Refresh token failed. API or Refresh Token not available");
            return null;
        }

        d.c("Refreshing token with Refresh Token.");
        // blockingGet waits on the calling OkHttp thread, which holds the write lock until the
        // response arrives.
        retrofit2.Response<Void> refreshTokenResponse = authApi.renewAccessToken(refreshToken).blockingGet();

        if (refreshTokenResponse.isSuccessful()) {
            String accessToken = refreshTokenResponse.headers().get("Authorization");
            String newRefreshToken = refreshTokenResponse.headers().get("X-SafePath-Refresh-Token");

            if (accessToken == null || TextUtils.isEmpty(accessToken)
                    || newRefreshToken == null || TextUtils.isEmpty(newRefreshToken)) {

                d.b("Refresh token failed. Access Token or Refresh Token is null.");
            } else {
                d.c("Refreshed token successfully.");
                DeviceSettings.setAccessToken(accessToken);
                DeviceSettings.setRefreshToken(newRefreshToken);
                DeviceSettings.preferences.edit()
                        .putLong("X-phonenear-refreshtoken-timestamp", System.currentTimeMillis()).apply();
                return accessToken;
            }
        } else {
            Timber.e("Refresh token failed. Response code: %s.", refreshTokenResponse.code());

            // A 401 from the renewal endpoint forces a logout; other failure codes only return
            // null.
            if (refreshTokenResponse.code() == 401) {
                LogoutHelper.INSTANCE.forceLogout();
            }
        }

        return null;
    }
}
