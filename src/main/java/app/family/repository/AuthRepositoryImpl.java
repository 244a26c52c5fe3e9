package app.family.repository;

import android.text.TextUtils;

import com.dallenia.safepath.family.core.data.model.AccountStatus;
import com.dallenia.safepath.family.core.data.model.authentication.Credential;
import com.dallenia.safepath.family.core.data.model.authentication.OtpCredential;
import com.dallenia.safepath.family.core.exception.RepositoryException;

import app.api.AuthApi;
import app.di.factory.AppHelper;
import app.model.UserAccount;
import app.network.error.ErrorKind;

import l.d.a0.e.a.c;
import l.d.b;
import l.d.s_2;
import l.d.v;
import l.d.z.Function;

import t.b0;

public class AuthRepositoryImpl implements AuthRepository {

    public AuthApi authApi;

    public AuthRepositoryImpl(AuthApi authApi) {
        this.authApi = authApi;
    }

    @Override
    public s_2<UserAccount> login(Credential deviceData) {
        return authApi.login(deviceData)
                .a(responseToUserAccount(deviceData))
                .f(onErrorReturnRepositoryException());
    }

    private Function<Throwable, s_2<UserAccount>> onErrorReturnRepositoryException() {
        return throwable -> s_2.a(wrapThrowable(throwable));
    }

    private Function<b0, v<UserAccount>> responseToUserAccount(Credential deviceData) {
        return response -> {
            if (response.a()) {
                String token = response.a.g.a("Authorization");
                String refreshToken = response.a.g.a("X-SafePath-Refresh-Token");
                String accountStatus = response.a.g.a("X-SafePath-Account-Status");
                String resetPasswordToken = response.a.g.a("X-SafePath-Reset-Password-Token");
                String uaid = response.a.g.a("X-SafePath-Uaid");

                // Every header except the reset password token is required
                if (TextUtils.isEmpty(token) || TextUtils.isEmpty(refreshToken) ||
                        TextUtils.isEmpty(accountStatus) || TextUtils.isEmpty(uaid)) {
                    return s_2.a(wrapResponseError(response));
                }

                return s_2.b(new UserAccount(token, refreshToken, AccountStatus.valueOf(accountStatus),
                        resetPasswordToken, uaid));
            } else {
                String credentialType = deviceData.getType();
                if (OtpCredential.class.getSimpleName().equals(credentialType)) {
                    ErrorKind kind = (response.a.e == 401) ? ErrorKind.INVALID_OTP : AppHelper.mapHttpErrorToType(response);

                    RepositoryException e = new RepositoryException(kind);
                    u.a.a.d.d(e);
                    return s_2.a(e);
                }

                return s_2.a(wrapResponseError(response));
            }
        };
    }

    @Override
    public b requestOtp(String identifier) {
        return authApi.logout(identifier)
                .b(response -> {
                    if (response.a()) {
                        return c.a;
                    } else {
                        ErrorKind kind = (response.a.e == 403) ? ErrorKind.FORBIDDEN : AppHelper.mapHttpErrorToType(response);

                        RepositoryException e = new RepositoryException(kind);
                        u.a.a.d.d(e);
                        return b.a(e);
                    }
                })
                .a(error -> b.a(wrapThrowable(error)));
    }

    @Override
    public b verifyOtp(String identifier, String temporaryPasswod) {
        return authApi.changePassword(identifier, temporaryPasswod)
                .b(response -> {
                    if (response.a()) {
                        return c.a;
                    } else {
                        ErrorKind kind = (response.a.e == 403) ? ErrorKind.FORBIDDEN : AppHelper.mapHttpErrorToType(response);

                        RepositoryException e = new RepositoryException(kind);
                        u.a.a.d.d(e);
                        return b.a(e);
                    }
                })
                .a(error -> b.a(wrapThrowable(error)));
    }

    @Override
    public b unregisterDevice(String fcmId) {
        return authApi.forgotPassword(fcmId)
                .b(response -> {
                    if (response.a()) {
                        return c.a;
                    }

                    return b.a(wrapResponseError(response));
                })
                .a(error -> b.a(wrapThrowable(error)));
    }

    @Override
    public b changePassword(String newPassword, String accountRef) {
        return authApi.resetPassword(newPassword, accountRef)
                .b(response -> {
                    if (response.a()) {
                        return c.a;
                    } else {
                        ErrorKind kind = (response.a.e == 403) ? ErrorKind.FORBIDDEN : AppHelper.mapHttpErrorToType(response);

                        RepositoryException e = new RepositoryException(kind);
                        u.a.a.d.d(e);
                        return b.a(e);
                    }
                })
                .a(error -> b.a(wrapThrowable(error)));
    }

    @Override
    public b resendOtp(String identifier) {
        return authApi.checkPassword(identifier)
                .b(response -> {
                    if (response.a()) {
                        return c.a;
                    }

                    return b.a(wrapResponseError(response));
                })
                .a(error -> b.a(wrapThrowable(error)));
    }

    public final Throwable wrapResponseError(b0 response) {
        RepositoryException e = new RepositoryException(AppHelper.mapHttpErrorToType(response));
        u.a.a.d.d(e);
        return e;
    }

    public final Throwable wrapThrowable(Throwable throwable) {
        u.a.a.d.b(throwable);
        RepositoryException e = new RepositoryException(AppHelper.mapErrorToType(throwable));
        u.a.a.d.d(e);
        return e;
    }
}
