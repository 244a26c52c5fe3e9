package app.data.cache

import app.di.factory.AppHelper
import com.dallenia.safepath.family.core.exception.RepositoryException
import io.reactivex.Single
import io.reactivex.functions.Function
import t.b0
import u.a.a

class ListResponseMapper<T, R> : Function<Any, Any> {
    override fun apply(t: Any): Any {
        t as b0<List<T>>

        return if (t.a() && t.b != null) {
            Single.just(t.b?.toMutableList())
        } else {
            val appException = RepositoryException(AppHelper.mapHttpErrorToType(t))
            a.d.d(appException)
            Single.error<Any>(appException)
        }
    }

    companion object {
        val instance = ListResponseMapper<Any, Any>()
    }
}
