/*
 * Stores an in-app subscription locally, uploads it and reads back whatever is still stored. save
 * writes the JSON under a preferences key before posting it, and ClearSubscriptionMapper removes
 * that key only on a successful response, so after a failed upload get still returns the copy. get
 * parses the stored JSON through StoredSubscriptionCallable. Errors on both paths reach callers as
 * RepositoryException; update, delete, getAll and clear throw when called.
 */
package app.data.cache

import android.content.SharedPreferences
import app.api.InAppSubscriptionApi
import app.di.factory.AppHelper
import com.google.gson.Gson
import com.dallenia.safepath.family.core.data.model.InAppSubscription
import com.dallenia.safepath.family.core.exception.RepositoryException
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.functions.Function
import org.reactivestreams.Publisher
import u.a.a

/**
 * The data sources and gson are public because ClearSubscriptionMapper and
 * StoredSubscriptionCallable reach them through this instance.
 */
class InAppSubscriptionRepository(val remoteDataSource: InAppSubscriptionApi,
                                  val localDataSource: SharedPreferences,
                                  val gson: Gson)
    : Repository<InAppSubscription, InAppSubscription> {

    override fun update(t: InAppSubscription?): Maybe<InAppSubscription> {
        throw UnsupportedOperationException("Not implemented")
    }

    override fun delete(t: InAppSubscription?): Completable {
        throw UnsupportedOperationException("Not implemented")
    }

    /**
     * A null subscription throws from !! before anything is stored or sent.
     */
    override fun save(t: InAppSubscription?): Maybe<InAppSubscription> {
        localDataSource
                .edit()
                .putString("PREFS_IN_APP_SUBSCRIPTION", gson.toJson(t!!))
                .apply()

        // On success the returned Maybe completes empty rather than emitting the subscription; on
        // failure it errors.
        return remoteDataSource.send(t)
                .toMaybe()
                .flatMap(ClearSubscriptionMapper<Any, Any>(this) as Function<Any, MaybeSource<InAppSubscription>>)
                .onErrorResumeNext(ThrowableToMaybeMapper.instance as Function<Throwable, MaybeSource<InAppSubscription>>)
    }

    /**
     * The argument is ignored; when nothing is stored the stream completes without emitting.
     */
    override fun get(t: InAppSubscription?): Flowable<InAppSubscription> {
        return Maybe
                .fromCallable<InAppSubscription>(StoredSubscriptionCallable(this))
                .toFlowable()
                .onErrorResumeNext(ThrowableToFlowableMapper.instance as Function<Throwable, Publisher<InAppSubscription>>)
    }

    /**
     * Turns any throwable into a Flowable error carrying a RepositoryException typed by
     * AppHelper.mapErrorToType.
     */
    class ThrowableToFlowableMapper<T, R> : Function<Any, Any> {
        override fun apply(t: Any): Any {
            t as Throwable
            a.d.d(t)
            return Flowable
                .error<Any>(RepositoryException(AppHelper.mapErrorToType(t)))
        }

        companion object {
            val instance = InAppSubscriptionRepository.ThrowableToFlowableMapper<Any, Any>()
        }
    }

    override fun getAll(): Flowable<List<InAppSubscription>> {
        throw UnsupportedOperationException("Not implemented")
    }

    override fun clear(): Completable {
        throw UnsupportedOperationException("Not implemented")
    }
}
