/*
 * Reads linked-account details by client id from LinkedAccountApi and offers helpers that turn
 * Retrofit responses and throwables into Rx sources. get is the only implemented Repository
 * operation; the rest throw UnsupportedOperationException. The static response helpers map
 * failures to RepositoryException through AppHelper, while the instance helpers build their errors
 * with AppHelper.mapResponseError and the stored Retrofit. Some error mappers pass a
 * RequestErrorException through unchanged and wrap anything else.
 */
package app.data.cache;

import android.text.TextUtils;

import com.dallenia.safepath.family.core.data.model.LinkedAccountDetails;
import com.dallenia.safepath.family.core.exception.RepositoryException;
import com.dallenia.safepath.family.core.exception.RequestErrorException;

import app.api.LinkedAccountApi;
import app.di.factory.AppHelper;
import app.network.error.ErrorKind;

import timber.log.Timber;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import org.reactivestreams.Publisher;

import retrofit2.Response;
import retrofit2.Retrofit;

public class LinkedAccountRepository implements Repository<String, LinkedAccountDetails> {

    public LinkedAccountApi linkedAccountApi;
    /**
     * Used only by the instance helpers, as the second argument to mapResponseError.
     */
    public Retrofit retrofit;

    public LinkedAccountRepository(LinkedAccountApi linkedAccountApi, Retrofit retrofit) {
        this.linkedAccountApi = linkedAccountApi;
        this.retrofit = retrofit;
    }

    @Override
    public Maybe<LinkedAccountDetails> save(LinkedAccountDetails partner) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public Maybe<LinkedAccountDetails> update(LinkedAccountDetails partner) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public Completable delete(LinkedAccountDetails partner) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public Flowable<LinkedAccountDetails> get(String clientId) {
        // A 2xx reply with a body emits one item and completes. A 2xx reply with no body, or a
        // non-2xx reply, fails, and mapErrorToObservable then logs that failure and wraps it again
        // from mapErrorToType, like any other error.
        return linkedAccountApi.getLinkedAccount(clientId)
                .flatMapPublisher(LinkedAccountRepository::mapDetailsResponse)
                .onErrorResumeNext(LinkedAccountRepository::mapErrorToObservable);
    }

    @Override
    public Flowable<List<LinkedAccountDetails>> getAll() {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public Completable clear() {
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * Checks only the status: a 2xx completes, and anything else fails with a RepositoryException
     * mapped from the HTTP response.
     */
    public static CompletableSource checkResponseCompletable(Response response) {
        if (response.isSuccessful()) {
            return Completable.complete();
        } else {
            RepositoryException error = new RepositoryException(AppHelper.mapHttpErrorToType(response));
            Timber.e(error);
            return Completable.error(error);
        }
    }

    /**
     * Same success rule as checkResponseCompletable, but a failure emits whatever mapResponseError
     * returns for the response and retrofit, without wrapping.
     */
    public CompletableSource handleResponseCompletable(Response response) {
        if (response.isSuccessful()) {
            return Completable.complete();
        } else {
            Throwable serviceError;
            Timber.d("Failed to provision.");
            serviceError = AppHelper.mapResponseError(response, retrofit);
            return Completable.error(serviceError);
        }
    }


    /**
     * On 2xx the result is the value of the X-Resource-Id response header, and a missing or empty
     * header fails with UNKNOWN_ERROR. Non-2xx replies fail with the mapResponseError result.
     */
    public SingleSource<String> handleProvisionResponse(Response response) {
        if (response.isSuccessful()) {
            String activationId = response.headers().get("X-Resource-Id");
            if (activationId != null && !TextUtils.isEmpty(activationId)) {
                return Single.just(activationId);
            } else {
                RepositoryException error = new RepositoryException(ErrorKind.UNKNOWN_ERROR);
                Timber.w(error);
                return Single.error(error);
            }
        } else {
            // provisioning failed
            Timber.d("Failed to provision.");
            Throwable serviceError = AppHelper.mapResponseError(response, retrofit);
            return Single.error(serviceError);
        }
    }


    public static Publisher<LinkedAccountDetails> mapDetailsResponse(Response<LinkedAccountDetails> response) {
        if (response.isSuccessful()) {
            LinkedAccountDetails details = response.body();
            if (details != null) {
                return Flowable.just(details);
            } else {
                RepositoryException error = new RepositoryException(ErrorKind.UNKNOWN_ERROR);
                Timber.w(error);
                return Flowable.error(error);
            }
        } else {
            RepositoryException error = new RepositoryException(AppHelper.mapHttpErrorToType(response));
            Timber.e(error);
            return Flowable.error(error);
        }
    }


    /**
     * Logs the original error, then passes a RequestErrorException through as it is and wraps any
     * other throwable in a RepositoryException.
     */
    public static CompletableSource mapErrorToCompletable(Throwable error) {
        Timber.e(error);
        return Completable.error(error instanceof RequestErrorException ? error : new RepositoryException(AppHelper.mapErrorToType(error)));
    }

    /**
     * Unlike mapErrorToCompletable, wraps every throwable, RequestErrorException included, and
     * logs the wrapped exception rather than the original.
     */
    public static CompletableSource mapErrorToCompletableStatic(Throwable error) {
        RepositoryException repoError = new RepositoryException(AppHelper.mapErrorToType(error));
        Timber.e(repoError);
        return Completable.error(repoError);
    }


    public static Publisher<LinkedAccountDetails> mapErrorToObservable(Throwable error) {
        Timber.e(error);
        return Flowable.error(new RepositoryException(AppHelper.mapErrorToType(error)));
    }

    /**
     * Same pass-through rule as mapErrorToCompletable, for Single chains that yield a String.
     */
    public static SingleSource<String> mapErrorToSingle(Throwable error) {
        Timber.e(error);
        return Single.error(error instanceof RequestErrorException ? error : new RepositoryException(AppHelper.mapErrorToType(error)));
    }
}
