package auth;

import android.text.TextUtils;

import app.resources2.IntegerResources;
import app.resources2.SafeApp;
import app.access.LogoutHelper;
import api.ApiClient;
import app.api.AuthApi;
import app.settings.DeviceSettings;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import p.a0;
import p.c;
import p.g0;
import p.j0;
import p.k0;
import p.n0;
import p.z;

import t.b0;

import u.a.a.d;

public class TokenRefreshInterceptor implements c {

    public static final ReentrantReadWriteLock tokenLock = new ReentrantReadWriteLock();

    @Override
    public g0 a(n0 route, k0 response) {
        if (response.b.b.b().endsWith("api/auth/renewAccessToken")) {
            return null;
        }

        // Refresh token only if the timer is up
        String refreshedAccessToken = null;
        long refreshTokenTimestamp = DeviceSettings.getRefreshTokenTimestamp();
        long httpTimoutMilliSeconds = SafeApp.instance.getResources()
                .getInteger(IntegerResources.http_timeout_in_seconds);
        tokenLock.readLock().lock();
        try {
            // timestamp is older than http timeout.
            if (refreshTokenTimestamp <= System.currentTimeMillis() - httpTimoutMilliSeconds) {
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
            tokenLock.readLock().unlock();
        }

        if (refreshedAccessToken == null || TextUtils.isEmpty(refreshedAccessToken)) {
            d.b("Refresh token failed. Access Token is null.");
            return null;
        }

        // Copy the original request with the new Authorization header
        g0 request = response.b;
        a0 url = request.b;
        String method = request.c_3;
        j0 body = request.e;
        Map tags;
        if (request.f.isEmpty()) {
            tags = new LinkedHashMap<>();
        } else {
            tags = new LinkedHashMap<>(request.f);
        }
        z.a headers = request.d.a();
        headers.c("Authorization", refreshedAccessToken);
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        return new g0(url, method, headers.a(), body, p.p0.c.a(tags));
    }

    public final String refreshToken() {
        String refreshToken = DeviceSettings.getRefreshToken();
        AuthApi authApi = ApiClient.createDefault().createService(AuthApi.class);

        if (TextUtils.isEmpty(refreshToken) || authApi == null) {
            d.b("Refresh token failed. API or Refresh Token not available");
            return null;
        }

        d.c("Refreshing token with Refresh Token.");
        b0 refreshTokenResponse = (b0) authApi.renewAccessToken(refreshToken).c();

        if (refreshTokenResponse.a()) {
            String accessToken = refreshTokenResponse.a.g.a("Authorization");
            String newRefreshToken = refreshTokenResponse.a.g.a("X-SafePath-Refresh-Token");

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
            d.b("Refresh token failed. Response code: %s.", refreshTokenResponse.a.e);

            if (refreshTokenResponse.a.e == 401) {
                LogoutHelper.INSTANCE.forceLogout();
            }
        }

        return null;
    }
}
