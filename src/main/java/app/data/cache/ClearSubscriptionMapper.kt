/*
 * Turns the response of a subscription upload into a Maybe: a successful response deletes the
 * locally stored copy and completes empty, and any other response becomes a failed Maybe with a
 * RepositoryException.
 */
package app.data.cache

import app.di.factory.AppHelper
import com.dallenia.safepath.family.core.exception.RepositoryException
import io.reactivex.Maybe
import io.reactivex.functions.Function
import retrofit2.Response
import u.a.a

class ClearSubscriptionMapper<T, R>(private val subscriptionRepository: InAppSubscriptionRepository) : Function<Any, Any> {
    override fun apply(t: Any): Any {
        return if ((t as Response<T>).isSuccessful) {
            // The key must match the one InAppSubscriptionRepository.save writes and
            // StoredSubscriptionCallable reads; apply() writes it asynchronously.
            subscriptionRepository.localDataSource.edit().remove("PREFS_IN_APP_SUBSCRIPTION").apply()
            Maybe.empty<Any>()
        } else {
            val appException = RepositoryException(AppHelper.mapHttpErrorToType(t))
            a.d.d(appException)
            Maybe.error<Any>(appException)
        }
    }
}
