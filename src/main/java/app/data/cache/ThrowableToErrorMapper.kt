/*
 * Error handler for Single chains: wraps any throwable in a RepositoryException typed by
 * AppHelper.mapErrorToType and returns it as a failed Single, which FamilyEventRepository.get
 * resumes with.
 */
package app.data.cache

import app.di.factory.AppHelper
import com.dallenia.safepath.family.core.exception.RepositoryException
import io.reactivex.Single
import io.reactivex.functions.Function
import u.a.a

class ThrowableToErrorMapper<T, R> : Function<Any, Any> {
    override fun apply(t: Any): Any {
        t as Throwable
        val appException = RepositoryException(AppHelper.mapErrorToType(t))
        a.d.d(appException)
        return Single.error<Any>(appException)
    }

    companion object {
        val instance = ThrowableToErrorMapper<Any, Any>()
    }
}
