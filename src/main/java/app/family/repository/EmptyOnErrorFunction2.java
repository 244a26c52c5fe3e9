/*
 * Maps any argument, which it ignores, to an empty Flowable; the private constructor leaves
 * INSTANCE as the one shared, stateless object.
 */
package app.family.repository;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

public final class EmptyOnErrorFunction2 implements Function {
    public static final EmptyOnErrorFunction2 INSTANCE = new EmptyOnErrorFunction2();

    private EmptyOnErrorFunction2() {
    }

    @Override
    public final Object apply(Object error) {
        return Flowable.empty();
    }
}
