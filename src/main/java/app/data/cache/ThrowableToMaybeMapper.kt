/*
 * Maybe counterpart of ThrowableToErrorMapper: any throwable becomes a RepositoryException typed
 * by AppHelper.mapErrorToType and is returned as a failed Maybe, which
 * InAppSubscriptionRepository.save resumes with.
 */
package app.data.cache

import app.di.factory.AppHelper
import com.dallenia.safepath.family.core.exception.RepositoryException
import io.reactivex.Maybe
import io.reactivex.functions.Function
import u.a.a

class ThrowableToMaybeMapper<T, R> : Function<Any, Any> {
    override fun apply(t: Any): Any {
        t as Throwable
        val appException = RepositoryException(AppHelper.mapErrorToType(t))
        a.d.d(appException)
        return Maybe.error<Any>(appException)
    }

    companion object {
        val instance = ThrowableToMaybeMapper<Any, Any>()
    }
}
