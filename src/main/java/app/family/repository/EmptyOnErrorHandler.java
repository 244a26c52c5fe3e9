/*
 * Ignores its argument and returns an empty Flowable, so any error it handles ends the stream with
 * no items; the single instance is reachable under two names.
 */
package app.family.repository;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

public final class EmptyOnErrorHandler implements Function {
    public static final EmptyOnErrorHandler $instance = new EmptyOnErrorHandler();
    public static final EmptyOnErrorHandler INSTANCE = $instance;

    private EmptyOnErrorHandler() {
    }

    @Override
    public final Object apply(Object obj) {
        return Flowable.empty();
    }
}
