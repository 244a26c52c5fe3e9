/*
 * Stateless singleton Function mapping any input to an empty Flowable; with onErrorResumeNext it
 * turns an error into completion without items.
 */
package app.family.repository;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

public final class EmptyCompletableMapper implements Function {
    public static final EmptyCompletableMapper instance = new EmptyCompletableMapper();

    private EmptyCompletableMapper() {}

    @Override
    public final Object apply(Object error) {
        return Flowable.empty();
    }
}
