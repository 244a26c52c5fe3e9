/*
 * Converts a Retrofit list response into a Single: a successful response with a body emits a
 * mutable copy of the list, and anything else becomes a RepositoryException error.
 */
package app.data.cache

import app.di.factory.AppHelper
import com.dallenia.safepath.family.core.exception.RepositoryException
import io.reactivex.Single
import io.reactivex.functions.Function
import retrofit2.Response
import u.a.a

class ListResponseMapper<T, R> : Function<Any, Any> {
    override fun apply(t: Any): Any {
        t as Response<List<T>>

        // A successful response with no body, such as a 204, takes the error branch.
        return if (t.isSuccessful && t.body() != null) {
            Single.just(t.body()?.toMutableList())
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
