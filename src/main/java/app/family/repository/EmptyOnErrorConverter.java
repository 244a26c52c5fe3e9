/*
 * A raw RxJava Function that ignores its argument and returns an empty Flowable, so with
 * onErrorResumeNext any error becomes completion without items; one instance is exposed under two
 * names.
 */
package app.family.repository;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

public final class EmptyOnErrorConverter implements Function {
    public static final EmptyOnErrorConverter $instance = new EmptyOnErrorConverter();
    public static final EmptyOnErrorConverter INSTANCE = $instance;

    private EmptyOnErrorConverter() {
    }

    @Override
    public final Object apply(Object obj) {
        return Flowable.empty();
    }
}
