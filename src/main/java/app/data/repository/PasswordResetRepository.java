/*
 * Sends a password reset, made of username, one-time code and new password, to the OTP API and
 * reports the outcome as a Completable. The device language, read once at construction, goes with
 * each request. Stream errors become a RepositoryException, and non-successful responses a
 * SprintRepositoryException carrying the HTTP code.
 */
package app.data.repository;

import com.dallenia.safepath.family.core.exception.RepositoryException;
import com.evdaro.safeandfound.exception.SprintRepositoryException;

import app.di.factory.AppHelper;
import app.sprint.api.SprintOtpApi;

import java.util.Locale;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import retrofit2.Response;
import u.a.a;

public class PasswordResetRepository implements PasswordResetSource {
    public SprintOtpApi api;
    public String language;

    public PasswordResetRepository(SprintOtpApi sprintOtpApi) {
        this.api = sprintOtpApi;
        this.language = Locale.getDefault().getLanguage();
    }

    public CompletableSource handleOtpResponse(Response response) {
        // Any successful status completes; no body is read.
        if (response.isSuccessful()) {
            return Completable.complete();
        }
        SprintRepositoryException sprintRepositoryException = new SprintRepositoryException(response.code(), AppHelper.mapHttpErrorToType(response));
        a.d.d(sprintRepositoryException);
        return Completable.error(sprintRepositoryException);
    }

    /**
     * Returned as a Single so it can serve as the request's onErrorResumeNext fallback; the
     * original error is logged before wrapping.
     */
    public io.reactivex.SingleSource toRepositoryError(Throwable error) {
        a.d.b(error);
        RepositoryException repositoryException = new RepositoryException(AppHelper.mapErrorToType(error));
        a.d.d(repositoryException);
        return Single.error(repositoryException);
    }

    @Override
    public Completable resetPassword(String username, String code, String newPassword) {
        // Arguments go in the order language, username, code, new password.
        return this.api.requestOtp(this.language, username, code, newPassword)
                .onErrorResumeNext(this::toRepositoryError)
                .flatMapCompletable((Function<Response<Void>, CompletableSource>) this::handleOtpResponse);
    }
}
