/*
 * RxJava onErrorResumeNext function that replaces any error with an empty Flowable, so the stream
 * just completes; one shared instance.
 */
package app.family.repository;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

public final class EmptyOnError implements Function<Throwable, Flowable<?>> {
    public static final EmptyOnError INSTANCE = new EmptyOnError();

    private EmptyOnError() {
    }

    @Override
    public Flowable<?> apply(Throwable throwable) {
        return Flowable.empty();
    }
}
