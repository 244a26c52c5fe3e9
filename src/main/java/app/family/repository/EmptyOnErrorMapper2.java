/*
 * A single shared, stateless INSTANCE whose apply discards its argument and returns an empty
 * Flowable, which completes without emitting.
 */
package app.family.repository;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

public final class EmptyOnErrorMapper2 implements Function {
    public static final EmptyOnErrorMapper2 INSTANCE = new EmptyOnErrorMapper2();

    private EmptyOnErrorMapper2() {
    }

    @Override
    public final Object apply(Object error) {
        return Flowable.empty();
    }
}
