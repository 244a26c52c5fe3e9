/*
 * Keeps the signed-in Account as Gson JSON under one SharedPreferences key and refreshes it from
 * AccountApi. save and get write and read that key. clear does not delete anything: it reads the
 * stored account, fetches the same account by id from the server, copies the locally held devices
 * onto the reply and writes the result back under the same key. update, delete and getAll throw
 * UnsupportedOperationException.
 */
package app.data.cache;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.dallenia.safepath.family.core.data.model.Account;
import com.dallenia.safepath.family.core.exception.RepositoryException;

import app.api.AccountApi;
import app.di.factory.AppHelper;
import app.network.error.ErrorKind;

import timber.log.Timber;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

public class AccountRepository implements Repository<Object, Account> {

    public Gson gson;
    public SharedPreferences preferences;
    public AccountApi accountApi;

    public AccountRepository(Gson gson, AccountApi accountApi, SharedPreferences preferences) {
        this.gson = gson;
        this.accountApi = accountApi;
        this.preferences = preferences;
    }

    @Override
    public Maybe<Account> save(Account params) {
        return Maybe.fromCallable(() -> {
            Timber.d("ACCOUNT_REFRESH -> update locally");
            if (params == null) {
                preferences.edit().remove("X-phonenear-account-info").apply();
            } else {
                preferences.edit().putString("X-phonenear-account-info", gson.toJson(params)).apply();
            }
            return params;
        });
    }

    @Override
    public Maybe<Account> update(Account params) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public Completable delete(Account params) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public Flowable<Account> get(Object params) {

        return Maybe.fromCallable(() -> {
            String accountString = preferences.getString("X-phonenear-account-info", null);
            return gson.fromJson(accountString, Account.class);
        }).toFlowable().onErrorResumeNext(error -> {
            Timber.e(error);
            return Flowable.error(new RepositoryException(AppHelper.mapErrorToType(error)));
        });

    }

    @Override
    public Flowable<List<Account>> getAll() {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public Completable clear() {
        Timber.d("ACCOUNT_REFRESH -> refresh account");
        // A stored account is required: when get completes empty, firstOrError fails with
        // NoSuchElementException and no request is made. Non-2xx replies map through
        // mapHttpErrorToType, and a 2xx reply with no body becomes UNKNOWN_ERROR.
        return get(null).firstOrError().flatMapCompletable(account ->
                accountApi.getAccount(account.getId())
                        .flatMap(response -> {
                            if (response.isSuccessful()) {
                                Account resp = response.body();
                                if (resp != null) {
                                    // the refreshed account keeps the locally stored devices
                                    resp.setDevices(account.getDevices());
                                    return Single.just(resp);
                                } else {
                                    RepositoryException error = new RepositoryException(ErrorKind.UNKNOWN_ERROR);
                                    Timber.w(error);
                                    return Single.error(error);
                                }
                            } else {
                                RepositoryException error = new RepositoryException(AppHelper.mapHttpErrorToType(response));
                                Timber.e(error);
                                return Single.error(error);
                            }
                        }).flatMapCompletable(refreshedAccount -> {
                    Timber.d("ACCOUNT_REFRESH -> refresh account| update locally");
                    // Writes the refreshed account with the same key and rules as save; the
                    // Completable finishes only after that write.
                    return Maybe.fromCallable(() -> {
                        Timber.d("ACCOUNT_REFRESH -> update locally");
                        if (refreshedAccount == null) {
                            preferences.edit().remove("X-phonenear-account-info").apply();
                        } else {
                            preferences.edit().putString("X-phonenear-account-info", gson.toJson(refreshedAccount)).apply();
                        }
                        return refreshedAccount;
                    }).ignoreElement();
                }));
    }
}
