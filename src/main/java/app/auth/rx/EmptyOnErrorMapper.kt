package app.auth.rx

import io.reactivex.Maybe
import io.reactivex.functions.Function

/**
 * Maps any error to an empty source, so that the error is dropped.
 */
object EmptyOnErrorMapper : Function<Throwable, Any> {
    override fun apply(error: Throwable): Any = Maybe.empty<Any>()
}
