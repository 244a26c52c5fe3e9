package app.data.cache

import app.di.factory.AppHelper
import com.dallenia.safepath.family.core.exception.RepositoryException
import io.reactivex.Maybe
import io.reactivex.functions.Function
import timber.log.Timber

class ThrowableToMaybeMapper<T, R> : Function<Any, Any> {
    override fun apply(t: Any): Any {
        t as Throwable
        val appException = RepositoryException(AppHelper.mapErrorToType(t))
        Timber.w(appException)
        return Maybe.error<Any>(appException)
    }

    companion object {
        val instance = ThrowableToMaybeMapper<Any, Any>()
    }
}
