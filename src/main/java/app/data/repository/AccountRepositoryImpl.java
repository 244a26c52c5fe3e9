/*
 * Wraps the Sprint account API calls in RxJava streams and turns their results into app models or
 * typed repository errors. Each call follows the same path: an error emitted by the API stream
 * becomes a RepositoryException, a non-successful HTTP response becomes a
 * SprintRepositoryException carrying its status code, and a successful one maps to a completion, a
 * body or a UserAccount parsed from headers. The device-count call also caches its result and a
 * timestamp in shared preferences to throttle itself. The device language is read once at
 * construction and sent with the calls that take one.
 */
package app.data.repository;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dallenia.safepath.family.core.data.model.AccountStatus;
import com.dallenia.safepath.family.core.exception.RepositoryException;
import com.evdaro.safeandfound.data.model.SprintAccountMember;
import com.evdaro.safeandfound.data.model.SprintAvailableDevices;
import com.evdaro.safeandfound.data.model.SprintStatus;
import com.evdaro.safeandfound.exception.SprintRepositoryException;

import app.di.factory.AppHelper;
import app.model.UserAccount;
import app.settings.DeviceSettings;
import app.sprint.api.SprintAccountApi;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import retrofit2.Response;
import u.a.a;
import timber.log.Timber;

public class AccountRepositoryImpl implements SprintAccountRepository {

    /**
     * Sent as the first argument of registerAccount in fetchAccountInfo; no other call here uses
     * it.
     */
    public String id;
    public SprintAccountApi api;
    public SharedPreferences preferences;
    /**
     * Captured once, so a locale change while this instance lives is not reflected in requests.
     */
    public String language;

    public AccountRepositoryImpl(SprintAccountApi sprintAccountApi, String id, SharedPreferences sharedPreferences) {
        this.api = sprintAccountApi;
        this.id = id;
        this.preferences = sharedPreferences;
        this.language = Locale.getDefault().getLanguage();
    }

    /**
     * Handles errors the API stream itself emits, as opposed to HTTP responses, mapping them to an
     * error type through AppHelper and logging before returning the wrapped exception for
     * Single.error.
     */
    public final Throwable toRepositoryError(Throwable error) {
        a.d.b(error);
        RepositoryException repositoryException = new RepositoryException(AppHelper.mapErrorToType(error));
        Timber.w(repositoryException);
        return repositoryException;
    }

    // Builds the account from the auth headers; fails only when no token or status came back
    public final Single<UserAccount> parseAuthResponse(Response response) {
        // Either token suffices as long as the status header is present; a response with only a
        // refresh token and a status yields an account whose authorization is null, and the
        // reset-password token and uaid may be null in any case.
        String authorization = response.headers().get("Authorization");
        String refreshToken = response.headers().get("X-SafePath-Refresh-Token");
        String accountStatus = response.headers().get("X-SafePath-Account-Status");
        String resetPasswordToken = response.headers().get("X-SafePath-Reset-Password-Token");
        String uaid = response.headers().get("X-SafePath-Uaid");
        if ((!TextUtils.isEmpty(authorization) || !TextUtils.isEmpty(refreshToken)) && !TextUtils.isEmpty(accountStatus)) {
            return Single.just(new UserAccount(authorization, refreshToken, AccountStatus.valueOf(accountStatus), resetPasswordToken, uaid));
        }
        // Reached even on a 2xx response, so the error type comes from mapping the response, not
        // from a failed status code.
        RepositoryException repositoryException = new RepositoryException(AppHelper.mapHttpErrorToType(response));
        Timber.w(repositoryException);
        return Single.error(repositoryException);
    }

    /**
     * Carries the raw HTTP code together with the mapped error type, unlike the
     * RepositoryException built in parseAuthResponse.
     */
    public final SprintRepositoryException toStatusError(Response response) {
        SprintRepositoryException sprintRepositoryException = new SprintRepositoryException(response.code(), AppHelper.mapHttpErrorToType(response));
        a.d.d(sprintRepositoryException);
        return sprintRepositoryException;
    }

    @Override
    public Completable checkEligibility(String accountId) {
        return this.api.checkEligibility(accountId)
                .onErrorResumeNext(error -> Single.error(toRepositoryError(error)))
                .flatMapCompletable((Function<Response<Void>, CompletableSource>) response -> {
                    // Any successful status completes; the empty body is not inspected.
                    if (response.isSuccessful()) {
                        return Completable.complete();
                    }
                    return Completable.error(toStatusError(response));
                });
    }

    @Override
    public Single<UserAccount> fetchAccountDetails(String username, String password) {
        // Credentials go to updateAccount as username, language, password; a successful response
        // still fails if its headers lack both tokens or the status.
        return this.api.updateAccount(username, this.language, password).onErrorResumeNext(error -> Single.error(toRepositoryError(error))).flatMap((Function<Response<Void>, io.reactivex.SingleSource<? extends UserAccount>>) response -> {
            if (response.isSuccessful()) {
                return parseAuthResponse(response);
            }
            return Single.error(toStatusError(response));
        });
    }

    @Override
    public Single<UserAccount> fetchAccountInfo(String username, String password) {
        // Same flow as fetchAccountDetails, but through registerAccount, which also receives the
        // stored id first.
        return this.api.registerAccount(this.id, this.language, username, password).onErrorResumeNext(error -> Single.error(toRepositoryError(error))).flatMap((Function<Response<Void>, io.reactivex.SingleSource<? extends UserAccount>>) response -> {
            if (response.isSuccessful()) {
                return parseAuthResponse(response);
            }
            return Single.error(toStatusError(response));
        });
    }

    @Override
    public Single<List<SprintAccountMember>> fetchMembers() {
        return this.api.fetchMembers().onErrorResumeNext(error -> Single.error(toRepositoryError(error))).flatMap((Function<Response<List<SprintAccountMember>>, io.reactivex.SingleSource<? extends List<SprintAccountMember>>>) response -> {
            if (response.isSuccessful()) {
                List<SprintAccountMember> members = (List) response.body();
                // A successful response with a null body falls through to the status error, which
                // then carries the 2xx code.
                if (members != null) {
                    return Single.just(members);
                }
            }
            return Single.error(toStatusError(response));
        });
    }

    @Override
    public Single<SprintStatus> fetchStatus(String username) {
        return this.api.fetchStatus(this.language, username).onErrorResumeNext(error -> Single.error(toRepositoryError(error))).flatMap((Function<Response<SprintStatus>, io.reactivex.SingleSource<? extends SprintStatus>>) response -> {
            if (response.isSuccessful()) {
                SprintStatus status = (SprintStatus) response.body();
                // As with members, a successful reply without a body is reported as a status
                // error.
                if (status == null) {
                    return Single.error(toStatusError(response));
                }
                return Single.just(status);
            }
            return Single.error(toStatusError(response));
        });
    }

    @Override
    public Completable removeDevice(String accountId) {
        // The available trackers are fetched again at most every five minutes
        if (DeviceSettings.preferences.getLong("X-SafePath-available-trackers-request-date", 0L) >= System.currentTimeMillis() - 300000L) {
            a.d.c("Do not refresh account", new Object[0]);
            return Completable.complete();
        }
        a.d.c("Refresh account. More than 5 minutes have passed", new Object[0]);
        return this.api.fetchDeviceCount(accountId).onErrorResumeNext(error -> Single.error(toRepositoryError(error))).flatMapCompletable((Function<Response<SprintAvailableDevices>, CompletableSource>) response -> {
            // Failures here use RepositoryException, so unlike the other calls the HTTP code is
            // not kept.
            if (!response.isSuccessful()) {
                RepositoryException repositoryException = new RepositoryException(AppHelper.mapHttpErrorToType(response));
                Timber.w(repositoryException);
                return Completable.error(repositoryException);
            }
            SprintAvailableDevices devices = (SprintAvailableDevices) response.body();
            // With a null body nothing is stored, so no new timestamp is written and the stream
            // still completes.
            if (devices != null) {
                this.preferences.edit().putInt("X-SafePath-available-trackers", devices.getValue()).apply();
                Date date = new Date();
                // The timestamp is saved in its own apply after the count, under the same key name
                // the five-minute check reads.
                this.preferences.edit().putLong("X-SafePath-available-trackers-request-date", date.getTime()).apply();
            }
            return Completable.complete();
        });
    }

    @Override
    public Completable updateUsername(String oldUsername, String newUsername) {
        return this.api.updateUsername(oldUsername, newUsername)
                .onErrorResumeNext(error -> Single.error(toRepositoryError(error)))
                .flatMapCompletable((Function<Response<Void>, CompletableSource>) response -> {
                    if (response.isSuccessful()) {
                        return Completable.complete();
                    }
                    return Completable.error(toStatusError(response));
                });
    }

    @Override
    public Completable upgradeAccount() {
        return this.api.upgradeAccount().onErrorResumeNext(error -> Single.error(toRepositoryError(error))).flatMapCompletable((Function<Response<Void>, CompletableSource>) response -> {
            if (response.isSuccessful()) {
                return Completable.complete();
            }
            return Completable.error(toStatusError(response));
        });
    }

}
