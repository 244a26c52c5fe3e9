/*
 * Turns the HTTP responses of AuthApi calls into domain results: login builds a UserAccount from
 * response headers, and every other method completes on a successful response. Failures become
 * RepositoryException values whose ErrorKind comes from AppHelper mapping the response or
 * throwable, with 401 and 403 given their own kinds in some methods. Each chain ends in
 * onErrorResumeNext, so transport errors and errors raised inside the mapping step both pass
 * through wrapThrowable.
 */
package app.family.repository;

import timber.log.Timber;

import android.text.TextUtils;

import com.dallenia.safepath.family.core.data.model.AccountStatus;
import com.dallenia.safepath.family.core.data.model.authentication.Credential;
import com.dallenia.safepath.family.core.data.model.authentication.OtpCredential;
import com.dallenia.safepath.family.core.exception.RepositoryException;

import app.api.AuthApi;
import app.di.factory.AppHelper;
import app.model.UserAccount;
import app.network.error.ErrorKind;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import retrofit2.Response;

public class AuthRepositoryImpl implements AuthRepository {

    public AuthApi authApi;

    public AuthRepositoryImpl(AuthApi authApi) {
        this.authApi = authApi;
    }

    @Override
    public Single<UserAccount> login(Credential deviceData) {
        // The credential goes to the response mapper as well as to the API, since a failed login
        // is classified by its credential type.
        return authApi.login(deviceData)
                .flatMap(responseToUserAccount(deviceData))
                .onErrorResumeNext(onErrorReturnRepositoryException());
    }

    private Function<Throwable, Single<UserAccount>> onErrorReturnRepositoryException() {
        return throwable -> Single.error(wrapThrowable(throwable));
    }

    private Function<Response, SingleSource<UserAccount>> responseToUserAccount(Credential deviceData) {
        return response -> {
            if (response.isSuccessful()) {
                // Headers are read from the raw OkHttp response and come back null when absent;
                // the response body is not used.
                String token = response.raw().headers().get("Authorization");
                String refreshToken = response.raw().headers().get("X-SafePath-Refresh-Token");
                String accountStatus = response.raw().headers().get("X-SafePath-Account-Status");
                String resetPasswordToken = response.raw().headers().get("X-SafePath-Reset-Password-Token");
                String uaid = response.raw().headers().get("X-SafePath-Uaid");

                // Every header except the reset password token is required
                if (TextUtils.isEmpty(token) || TextUtils.isEmpty(refreshToken) ||
                        TextUtils.isEmpty(accountStatus) || TextUtils.isEmpty(uaid)) {
                    return Single.error(wrapResponseError(response));
                }

                // AccountStatus.valueOf throws for a status text that names no constant; RxJava
                // turns that into a failed Single, which wrapThrowable then wraps downstream.
                return Single.just(new UserAccount(token, refreshToken, AccountStatus.valueOf(accountStatus),
                        resetPasswordToken, uaid));
            } else {
                String credentialType = deviceData.getType();
                // Only OTP logins get their own kind: 401 becomes INVALID_OTP, any other failure
                // the mapped HTTP kind. Other credential types fall through to wrapResponseError.
                // The match is on the simple class name, so the credential's type string must
                // equal it exactly.
                if (OtpCredential.class.getSimpleName().equals(credentialType)) {
                    ErrorKind kind = (response.raw().code() == 401) ? ErrorKind.INVALID_OTP : AppHelper.mapHttpErrorToType(response);

                    RepositoryException e = new RepositoryException(kind);
                    Timber.w(e);
                    return Single.error(e);
                }

                return Single.error(wrapResponseError(response));
            }
        };
    }

    @Override
    public Completable requestOtp(String identifier) {
        return authApi.logout(identifier)
                .flatMapCompletable(response -> {
                    if (response.isSuccessful()) {
                        return Completable.complete();
                    } else {
                        // 403 maps to FORBIDDEN and any other failure to the kind AppHelper
                        // derives from the response; verifyOtp and changePassword below apply the
                        // same rule.
                        ErrorKind kind = (response.raw().code() == 403) ? ErrorKind.FORBIDDEN : AppHelper.mapHttpErrorToType(response);

                        RepositoryException e = new RepositoryException(kind);
                        Timber.w(e);
                        return Completable.error(e);
                    }
                })
                .onErrorResumeNext(error -> Completable.error(wrapThrowable(error)));
    }

    @Override
    public Completable verifyOtp(String identifier, String temporaryPasswod) {
        return authApi.changePassword(identifier, temporaryPasswod)
                .flatMapCompletable(response -> {
                    if (response.isSuccessful()) {
                        return Completable.complete();
                    } else {
                        ErrorKind kind = (response.raw().code() == 403) ? ErrorKind.FORBIDDEN : AppHelper.mapHttpErrorToType(response);

                        RepositoryException e = new RepositoryException(kind);
                        Timber.w(e);
                        return Completable.error(e);
                    }
                })
                .onErrorResumeNext(error -> Completable.error(wrapThrowable(error)));
    }

    @Override
    public Completable unregisterDevice(String fcmId) {
        return authApi.forgotPassword(fcmId)
                .flatMapCompletable(response -> {
                    if (response.isSuccessful()) {
                        return Completable.complete();
                    }

                    // Any failure here, including 403, uses the mapped HTTP kind.
                    return Completable.error(wrapResponseError(response));
                })
                .onErrorResumeNext(error -> Completable.error(wrapThrowable(error)));
    }

    @Override
    public Completable changePassword(String newPassword, String accountRef) {
        return authApi.changePassword(newPassword, accountRef)
                .flatMapCompletable(response -> {
                    if (response.isSuccessful()) {
                        return Completable.complete();
                    } else {
                        ErrorKind kind = (response.raw().code() == 403) ? ErrorKind.FORBIDDEN : AppHelper.mapHttpErrorToType(response);

                        RepositoryException e = new RepositoryException(kind);
                        Timber.w(e);
                        return Completable.error(e);
                    }
                })
                .onErrorResumeNext(error -> Completable.error(wrapThrowable(error)));
    }

    @Override
    public Completable resendOtp(String identifier) {
        return authApi.checkPassword(identifier)
                .flatMapCompletable(response -> {
                    if (response.isSuccessful()) {
                        return Completable.complete();
                    }
                    if (response.raw().code() == 403) {
                        // A wrong password: the kind that its callers (sign-out, plan upsell) tell apart
                        return Completable.error(new RepositoryException(ErrorKind.FORBIDDEN));
                    }

                    return Completable.error(wrapResponseError(response));
                })
                .onErrorResumeNext(error -> Completable.error(wrapThrowable(error)));
    }

    @Override
    public Completable setMasterPassword(String resetToken, String password) {
        return authApi.resetPassword(resetToken, password)
                .flatMapCompletable(response -> {
                    if (response.isSuccessful()) {
                        return Completable.complete();
                    }

                    // No status code gets special handling: every failure uses the mapped HTTP
                    // kind.
                    return Completable.error(wrapResponseError(response));
                })
                .onErrorResumeNext(error -> Completable.error(wrapThrowable(error)));
    }

    public final Throwable wrapResponseError(Response response) {
        // The exception is built from the response via AppHelper, logged as a warning and returned
        // rather than thrown, so each caller wraps it in its own error signal.
        RepositoryException e = new RepositoryException(AppHelper.mapHttpErrorToType(response));
        Timber.w(e);
        return e;
    }

    /**
     * Sits at the end of every chain, so it also receives RepositoryException instances built
     * upstream; the kind it assigns is whatever AppHelper.mapErrorToType makes of them.
     */
    public final Throwable wrapThrowable(Throwable throwable) {
        u.a.a.d.b(throwable);
        RepositoryException e = new RepositoryException(AppHelper.mapErrorToType(throwable));
        Timber.w(e);
        return e;
    }
}
